/*
 * Checks, without any Android runtime, that a login request serialises to JSON holding just the
 * two fields that were set and that it is sent as a JSON POST.
 */
package com.jalberen.jdb.entity;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/** The JSON body that NetworkUtils posts is the request's own fields, nulls left out. */
public class RequestModelTest {

    @Test
    public void loginBodyHoldsTheSetFieldsOnly() {
        RequestModel.Login login = new RequestModel.Login();
        login.setPhone("13800138000");
        login.setPwd("cipher");
        JsonObject body = new JsonParser().parse(login.toJson()).getAsJsonObject();
        // Exactly two members shows that unset fields are left out rather than written as null.
        assertEquals(2, body.size());
        assertEquals("13800138000", body.get("phone").getAsString());
        assertEquals("cipher", body.get("pwd").getAsString());
        assertEquals(RequestModel.RequestMethod.POST, login.getRequestMethod());
        assertEquals(RequestModel.RequestType.TYPE_JSON, login.getRequestType());
    }
}
