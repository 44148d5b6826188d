// Stand-in for the app's server: its state and its JSON endpoints (jobs.md 2.2, 2.5). Every answer is computed from
// the reference data (data.json) and the earlier requests; what it "sends" (SMS and image codes) goes to its log.
package com.jalberen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

public class StubState {

    static final String OK = "0000", RELOGIN = "1004", REFUSED = "9999", WEB_OPEN = "0001";

    /** Ends a request with this code and message instead of success. */
    static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Merchant {
        final JsonObject info;
        final List<JsonObject> cards = new ArrayList<>(), certified = new ArrayList<>(), phoneRecords = new ArrayList<>();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final JsonObject route = new JsonObject();

        Merchant(JsonObject info) {
            this.info = info;
        }

        String id() {
            return s(info, "merchantId");
        }
    }

    private final JsonObject data;
    private final Map<String, Function<JsonObject, JsonObject>> handlers = new HashMap<>();
    private final Map<String, Merchant> merchants = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>(), sentSms = new HashMap<>();
    private final Map<String, String> imageCodes = new HashMap<>();
    private final Map<String, JsonObject> checkedInfo = new HashMap<>();
    private final Map<String, JsonObject> terminals = new HashMap<>();
    private final Map<String, JsonObject> signatures = new HashMap<>();
    private final List<JsonObject> trades = new ArrayList<>();
    private final Random random = new SecureRandom();
    private String baseUrl = "", session, lastImageCode, lastSignature;
    private int seq;

    StubState() {
        try (Reader in = new InputStreamReader(StubState.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("data.json", e);
        }
        JsonObject seeded = data.getAsJsonObject("account").deepCopy();
        merchants.put(s(seeded, "merchantId"), new Merchant(seeded));

        handlers.put("appUser/login", this::login);
        handlers.put("appUser/register", this::register);
        handlers.put("appUser/checkInfo", this::checkInfo);
        handlers.put("appUser/checkPhone", this::checkPhone);
        handlers.put("appUser/resetPwd", this::resetPwd);
        handlers.put("appUser/editPwd", this::editPwd);
        handlers.put("appUser/loginOut", r -> {
            auth(r);
            tokens.remove(s(r, "token"));
            return null;
        });
        handlers.put("appUser/isVip", r -> pick(auth(r).info, "isvip", "endTime"));
        handlers.put("appUser/appVersionDubbo", this::version);
        handlers.put("sms/sendsms", this::sendSms);
        handlers.put("code/checkImgCode", this::checkImageCode);
        handlers.put("merchant/changePhone", this::changePhone);
        handlers.put("merchant/getChangeRecord", r -> obj("data", array(auth(r).phoneRecords)));
        handlers.put("bankCard/getRealName", r -> {
            JsonObject info = auth(r).info;
            return obj("name", s(info, "name"), "idcardno", s(info, "idCardNo"));
        });
        handlers.put("bankCard/getAllProvince", r -> {
            auth(r);
            return obj("data", map(list("provinces"), p -> obj("PROVINCE_CODE", s(p, "code"), "PROVINCE_NAME", s(p, "name"))));
        });
        handlers.put("bankCard/getCityByProvince", r -> {
            auth(r);
            return obj("data", map(cities(province(s(r, "provinceId"))), c -> obj("CITY_CODE", s(c, "code"), "CITY_NAME", s(c, "name"))));
        });
        handlers.put("bankCard/all", r -> {
            auth(r);
            List<JsonObject> banks = new ArrayList<>();
            for (JsonObject b : list("banks")) {
                if (s(b, "name").contains(s(r, "bankName"))) {
                    banks.add(obj("BNKCD", s(b, "code"), "BNKNM", s(b, "name")));
                }
            }
            return obj("data", array(banks));
        });
        handlers.put("bankCard/getBankBranch", r -> {
            auth(r);
            String city = s(region(s(r, "provinceId"), s(r, "cityId")), "code");
            List<JsonObject> branches = new ArrayList<>();
            for (JsonObject b : list("branches")) {
                if (s(b, "bank").equals(s(r, "bankCode")) && s(b, "city").equals(city)) {
                    branches.add(obj("BANK_NUMBER", s(b, "number"), "BANK_NAME", s(b, "name")));
                }
            }
            return obj("data", array(branches));
        });
        handlers.put("bankCard/addDebitCard", this::addSettleCard);
        handlers.put("bankCard/getDebitCards", r -> obj("data", map(auth(r).cards, c -> pick(c, "uuid", "usrId", "actNo", "bnkCd", "bnkNm", "defaultFlg"))));
        handlers.put("bankCard/setDefaultDebitCard", r -> {
            Merchant m = auth(r);
            JsonObject card = find(m.cards, "uuid", s(r, "uuid"));
            check(card != null && s(card, "actNo").equals(digits(r, "bankCardNo")), "结算卡不存在");
            setDefault(m, card);
            return null;
        });
        handlers.put("bankCard/delDebitCard", r -> {
            Merchant m = auth(r);
            JsonObject card = find(m.cards, "actNo", digits(r, "bankCardNo"));
            check(card != null && s(card, "usrId").equals(s(r, "userId")), "结算卡不存在");
            check(!"01".equals(s(card, "defaultFlg")), "默认结算卡不能解绑");
            m.cards.remove(card);
            return null;
        });
        handlers.put("bankCard/getDefaultCard", r -> {
            JsonObject card = find(auth(r).cards, "defaultFlg", "01");
            return card == null ? null : obj("data", pick(card, "actNm", "actNo", "bnkNm"));
        });
        handlers.put("bankCard/certifiedcard", this::certifyCard);
        handlers.put("router/getProvCode", r -> provCode(r, auth(r)));
        handlers.put("router/getRegisterProvCode", r -> provCode(r, null));
        handlers.put("router/setRouteArea", r -> {
            Merchant m = auth(r);
            region(s(r, "provinceCode"), s(r, "cityCode"));
            m.route.addProperty("provinceCode", s(r, "provinceCode"));
            m.route.addProperty("cityCode", s(r, "cityCode"));
            return null;
        });
        handlers.put("router/isStop", r -> {
            auth(r);
            region(s(r, "provinceCode"), s(r, "cityCode"));
            if (province(s(r, "provinceCode")).has("merchantWeb")) {
                throw new Refusal(WEB_OPEN, "本地区商户请在开通页面办理");
            }
            return null;
        });
        handlers.put("router/getCityByProvCd", r -> {
            auth(r);
            JsonArray cities = map(cities(province(s(r, "provinceCode"))), c -> obj("cityNm", s(c, "name"), "cityCd", s(c, "code")));
            return obj("cityList", obj("cdeBnkCityList", cities));
        });
        handlers.put("router/getMcc", r -> {
            auth(r);
            String city = s(region(s(r, "provinceCode"), s(r, "cityCode")), "code");
            List<JsonObject> mccs = new ArrayList<>();
            for (JsonObject mcc : list("mccs")) {
                if (!directory(city, s(mcc, "code")).isEmpty()) {
                    mccs.add(obj("CODE", s(mcc, "code"), "CONTENT", s(mcc, "content")));
                }
            }
            return obj("mcc", obj("mccList", array(mccs)));
        });
        handlers.put("router/mercList", r -> {
            auth(r);
            String city = s(region(s(r, "provinceCode"), s(r, "cityCode")), "code");
            JsonArray found = map(directory(city, s(r, "mcc")), x -> obj("IDENAME", s(x, "name"), "IDENO", s(x, "no")));
            return obj("mercList", obj("data", found));
        });
        handlers.put("router/bind", this::bindMerchant);
        handlers.put("router/getSn", r -> obj("sns", sns(auth(r))));
        handlers.put("router/saveRoutType", r -> {
            Merchant m = auth(r);
            check(Arrays.asList("00", "01").contains(s(r, "routeType")), "路由类型有误");
            m.route.addProperty("routeType", s(r, "routeType"));
            return null;
        });
        handlers.put("equipment/bind", this::bindDevice);
        handlers.put("equipment/unbind", r -> applyDevice(r, "unBindFlage", "model", "解绑"));
        handlers.put("equipment/change", r -> applyDevice(r, "unChangeFlage", "changeModel", "变更"));
        handlers.put("equipment/list", r -> {
            Merchant m = auth(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : m.devices.values()) {
                JsonObject item = pick(device(s(b, "sn")), "sn", "factId", "type", "terminalId");
                copy(b, item, "date", "model", "unBindFlage", "changeModel", "unChangeFlage");
                list.add(item);
            }
            return obj("data", array(list));
        });
        handlers.put("equipment/equipmentInfo", r -> {
            JsonObject b = auth(r, "TOKEN_ID", "merchantId").devices.get(s(r, "sn"));
            check(b != null, "设备未绑定");
            return obj("data", obj("serviceCollectFlag", "YES".equals(s(b, "model")) ? "已收取" : "未收取",
                    "serviceAmount", s(device(s(b, "sn")), "serviceAmount")));
        });
        handlers.put("signIn/appSignIn", this::signIn);
        handlers.put("signature/appSignature", r -> {
            Merchant m = merchants.get(s(r, "userId"));
            check(m != null, "商户不存在");
            check(terminal(m, s(r, "terminalSn")) != null, "终端未绑定");
            String id = hex(16);
            signatures.put(id, pick(r, "userId", "terminalSn", "signatureBuffer"));
            lastSignature = s(r, "signatureBuffer");
            return obj("signatureUUID", id);
        });
        handlers.put("consumeTrade/appTrade", this::trade);
        handlers.put("query/getTransaction", r -> obj("data",
                page(trades(auth(r), s(r, "transactionDate"), s(r, "transactionCode").trim()), r, "UUID", "STATUS", "TRADETYPE", "TRADE_AMOUNT", "DATETIME")));
        handlers.put("query/getTransactionTotal", r -> {
            List<JsonObject> list = trades(auth(r), s(r, "transactionDate"), s(r, "transactionCode").trim());
            long sum = 0;
            for (JsonObject t : list) {
                sum += Long.parseLong(s(t, "amount"));
            }
            return obj("total", obj("TOTAL_TRADE_AMOUNT", yuan(sum), "TOTAL", String.valueOf(list.size())));
        });
        handlers.put("query/getTradeDetail", r -> {
            JsonObject t = find(trades(auth(r), "", ""), "UUID", s(r, "uuid"));
            check(t != null, "交易不存在");
            return obj("data", pick(t, "UUID", "STATUS", "TRADETYPE", "TRADE_AMOUNT", "DATETIME"));
        });
        handlers.put("query/getSettle", r -> obj("data",
                page(settlements(auth(r), s(r, "transactionDate")), r, "SETTLEMENT_ORDER_NUMBER", "AMOUNT", "DATETIME", "STATUS")));
        handlers.put("query/getSettleDetail", r -> {
            JsonObject st = find(settlements(auth(r), ""), "SETTLEMENT_ORDER_NUMBER", s(r, "uuid"));
            check(st != null, "结算记录不存在");
            return obj("data", pick(st, "DATETIME", "CARDNO", "BANK_NAME", "FEE_AMOUNT", "T0_TYPE", "AMOUNT", "STATUS", "SURCHARGE"));
        });
        handlers.put("query/getNotices", r -> {
            auth(r);
            List<JsonObject> notices = list("notices");
            notices.sort((a, b) -> (s(b, "createDate") + s(b, "createTime")).compareTo(s(a, "createDate") + s(a, "createTime")));
            return obj("data", page(notices, r, "title", "content", "createDate", "createTime"));
        });
        handlers.put("information/getLb", r -> {
            List<JsonObject> ads = new ArrayList<>();
            for (JsonObject ad : list("ads")) {
                if (s(ad, "type").equals(s(r, "type"))) {
                    ads.add(ad(ad));
                }
            }
            return obj("resultList", array(ads));
        });
    }

    // ---- transport side (called by StubServer) ----

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The JSON answer to a POST on path, or null when no such endpoint exists. */
    synchronized JsonObject answer(String path, String body, String session) {
        Function<JsonObject, JsonObject> handler = handlers.get(path);
        if (handler == null) {
            return null;
        }
        this.session = session;
        JsonObject out = obj("RETURNCODE", OK, "RETURNCON", "成功");
        try {
            JsonElement req = new JsonParser().parse(body);
            JsonObject result = handler.apply(req.isJsonObject() ? req.getAsJsonObject() : new JsonObject());
            if (result != null) {
                copy(result, out, result.keySet().toArray(new String[0]));
            }
        } catch (Refusal r) {
            out = obj("RETURNCODE", r.code, "RETURNCON", r.getMessage());
        } catch (RuntimeException e) {
            log(path + ": " + e);
            out = obj("RETURNCODE", REFUSED, "RETURNCON", "请求报文有误");
        }
        log(path + " -> " + s(out, "RETURNCODE") + " " + s(out, "RETURNCON"));
        return out;
    }

    /** Makes the endpoint at path refuse every request with message, as a failing server would (tests of error paths). */
    synchronized void refuse(String path, String message) {
        handlers.put(path, r -> {
            throw new Refusal(REFUSED, message);
        });
    }

    synchronized String newSession() {
        return hex(16);
    }

    /** A new random image code for this session, replacing its previous one. */
    synchronized String newImageCode(String session) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append("ABCDEFGHJKMNPQRSTUVWXYZ23456789".charAt(random.nextInt(31)));
        }
        lastImageCode = code.toString();
        imageCodes.put(session, lastImageCode);
        log("image code for session " + session + ": " + lastImageCode);
        return lastImageCode;
    }

    synchronized String lastImageCode() {
        return lastImageCode;
    }

    synchronized String lastSignature() {
        return lastSignature;
    }

    JsonObject data() {
        return data;
    }

    synchronized String lastSms(String phone) {
        return sentSms.get(phone);
    }

    /** A minimal HTML page for a GET on path (with its query), or null when there is none. */
    synchronized String page(String path, String query) {
        Map<String, String> q = new HashMap<>();
        for (String kv : query == null ? new String[0] : query.split("&")) {
            String[] p = kv.split("=", 2);
            try {
                q.put(p[0], p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            } catch (Exception ignored) {
            }
        }
        String title = null, text = "";
        for (JsonObject ad : list("ads")) {
            for (JsonObject a : ad.has("sublist") ? list(ad.getAsJsonArray("sublist")) : Collections.singletonList(ad)) {
                if (path.equals(s(a, "urlLinkaddress"))) {
                    title = s(a, "pictureDescription");
                }
            }
        }
        if (path.equals("helpindex.html")) {
            title = "帮助中心";
            text = "使用中遇到问题请联系客服。";
        } else if (Arrays.asList("bussInfo.html", "welcome.html", "equipmentList.html").contains(path)) {
            title = path.equals("bussInfo.html") ? "完善商户信息" : path.equals("welcome.html") ? "商户开通" : "设备管理";
            Merchant m = merchants.get(tokens.get(q.get("token")));
            if (m == null || !m.id().equals(q.get("merchantId"))) {
                text = "登录已失效，请重新登录";
            } else if (path.equals("bussInfo.html")) {
                text = "商户号：" + m.id() + "，商户：" + s(m.info, "name");
            } else if (path.equals("welcome.html")) {
                JsonObject p = find(list("provinces"), "code", q.get("provinceCode"));
                JsonObject c = p == null ? null : find(cities(p), "code", q.get("cityCode"));
                text = c == null ? "省市信息有误" : "开通地区：" + s(p, "name") + s(c, "name");
            } else {
                text = "已绑定设备：" + String.join(",", m.devices.keySet());
            }
        }
        return title == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    // ---- session: users, codes, tokens ----

    private JsonObject login(JsonObject r) {
        Merchant m = byPhone(s(r, "phone"));
        check(m != null && !s(r, "pwd").isEmpty() && s(m.info, "pwd").equals(s(r, "pwd")), "手机号或密码错误");
        m.info.addProperty("imei", s(r, "imeiCode"));
        String token = hex(16);
        tokens.put(token, m.id());
        return obj("token", token, "merchantid", m.id());
    }

    private JsonObject checkInfo(JsonObject r) {
        String phone = s(r, "phone");
        check(!s(r, "uname").isEmpty() && !s(r, "idCardNo").isEmpty(), "请填写完整的身份信息");
        check(phone.matches("1\\d{10}"), "手机号格式有误");
        check(digits(r, "cardNo").matches("\\d{13,23}"), "银行卡号有误");
        check(byPhone(phone) == null, "该手机号已注册");
        for (Merchant m : merchants.values()) {
            check(!s(m.info, "idCardNo").equalsIgnoreCase(s(r, "idCardNo")), "该身份证号已注册");
        }
        checkedInfo.put(phone, obj("uname", s(r, "uname"), "cardNo", digits(r, "cardNo"), "idCardNo", s(r, "idCardNo")));
        return null;
    }

    private JsonObject register(JsonObject r) {
        String phone = s(r, "phone");
        JsonObject checked = checkedInfo.get(phone);
        check(checked != null && checked.equals(obj("uname", s(r, "uname"), "cardNo", digits(r, "cardNo"), "idCardNo", s(r, "idCardNo"))),
                "请先完成身份信息校验");
        check(byPhone(phone) == null, "该手机号已注册");
        check(!s(r, "pwd").isEmpty(), "请设置登录密码");
        useSms(phone, s(r, "code"));
        String id = String.valueOf(Long.parseLong(s(data.getAsJsonObject("account"), "merchantId")) + merchants.size());
        merchants.put(id, new Merchant(obj("merchantId", id, "phone", phone, "pwd", s(r, "pwd"), "name", s(r, "uname"),
                "idCardNo", s(r, "idCardNo"), "cardNo", digits(r, "cardNo"), "provinceCode", s(r, "provinceCode"),
                "cityCode", s(r, "cityCode"), "provCode", s(r, "provCode"), "imei", s(r, "imeiCode"), "isvip", "0", "endTime", "")));
        checkedInfo.remove(phone);
        return null;
    }

    private JsonObject checkPhone(JsonObject r) {
        check(byPhone(s(r, "phone")) != null, "该手机号未注册");
        String code = s(r, "code").isEmpty() ? s(r, "verifyCode") : s(r, "code");
        String sent = sms.get(s(r, "phone"));
        check(sent != null && sent.equals(code), "短信验证码错误或已失效");
        return null;
    }

    private JsonObject resetPwd(JsonObject r) {
        Merchant m = byPhone(s(r, "phone"));
        check(m != null, "该手机号未注册");
        check(!s(r, "pwd").isEmpty(), "请设置登录密码");
        useSms(s(r, "phone"), s(r, "code"));
        m.info.addProperty("pwd", s(r, "pwd"));
        return null;
    }

    private JsonObject editPwd(JsonObject r) {
        Merchant m = auth(r);
        check(s(m.info, "phone").equals(s(r, "phone")), "手机号与登录账户不符");
        check(s(m.info, "pwd").equals(s(r, "pwd")), "原密码错误");
        check(!s(r, "renewPwd").isEmpty(), "请设置新密码");
        m.info.addProperty("pwd", s(r, "renewPwd"));
        return null;
    }

    private JsonObject version(JsonObject r) {
        JsonObject v = data.getAsJsonObject("version");
        check(s(v, "appName").equals(s(r, "appName")) && s(v, "appType").equals(s(r, "appType")), "未找到该应用的版本信息");
        return obj("version", obj("VERSION_NO", s(v, "VERSION_NO"), "IS_UPGRADE", s(v, "IS_UPGRADE"), "URL", abs(s(v, "URL"))));
    }

    private JsonObject sendSms(JsonObject r) {
        String phone = s(r, "mobile");
        check(phone.matches("1\\d{10}"), "手机号格式有误");
        check(!"miniPosX".equals(s(r, "isCheck")) || byPhone(phone) == null, "该手机号已注册");
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        sms.put(phone, code);
        sentSms.put(phone, code);
        log("SMS to " + phone + ": 验证码 " + code);
        return null;
    }

    private JsonObject checkImageCode(JsonObject r) {
        String issued = session == null ? null : imageCodes.remove(session);
        check(issued != null, "图形验证码已失效，请刷新");
        check(issued.equalsIgnoreCase(s(r, "code")), "图形验证码错误");
        return null;
    }

    private JsonObject changePhone(JsonObject r) {
        Merchant m = auth(r);
        String phone = s(r, "phone"), old = s(m.info, "phone");
        check(old.equals(s(r, "oldMerchantAdminTel")), "原手机号有误");
        check(s(m.info, "name").equals(s(r, "trueName")) && s(m.info, "idCardNo").equalsIgnoreCase(s(r, "idCard")), "身份信息与商户不符");
        String card = digits(r, "cardno");
        check(card.equals(s(m.info, "cardNo")) || find(m.cards, "actNo", card) != null || find(m.certified, "cardNo", card) != null,
                "银行卡与商户信息不符");
        check(phone.matches("1\\d{10}"), "手机号格式有误");
        check(byPhone(phone) == null, "新手机号已注册");
        useSms(phone, s(r, "code"));
        m.phoneRecords.add(0, obj("mobile", old, "changeMobile", phone, "updateTime", now("yyyy-MM-dd HH:mm:ss")));
        m.info.addProperty("phone", phone);
        return null;
    }

    // ---- cards ----

    private JsonObject addSettleCard(JsonObject r) {
        Merchant m = auth(r);
        String no = digits(r, "bankCardNo");
        check(no.matches("\\d{13,23}"), "银行卡号有误");
        check(s(m.info, "name").equals(s(r, "name")) && s(m.info, "idCardNo").equalsIgnoreCase(s(r, "idCardNo")), "开户人与商户实名信息不符");
        JsonObject bank = find(list("banks"), "code", s(r, "bankCode"));
        check(bank != null, "开户银行不存在");
        JsonObject city = region(s(r, "provinceId"), s(r, "cityId"));
        JsonObject branch = find(list("branches"), "number", s(r, "branchBankCode"));
        check(branch != null && s(branch, "bank").equals(s(bank, "code")) && s(branch, "city").equals(s(city, "code")), "开户支行有误");
        check(find(m.cards, "actNo", no) == null, "该银行卡已添加");
        JsonObject card = obj("uuid", hex(16), "usrId", m.id(), "actNo", no, "actNm", s(r, "name"), "bnkCd", s(bank, "code"),
                "bnkNm", s(bank, "name"), "branchCode", s(branch, "number"), "branchName", s(branch, "name"),
                "provinceId", s(r, "provinceId"), "cityId", s(r, "cityId"), "defaultFlg", "00");
        m.cards.add(card);
        if ("01".equals(s(r, "defaultAccount")) || m.cards.size() == 1) {
            setDefault(m, card);
        }
        return null;
    }

    private static void setDefault(Merchant m, JsonObject card) {
        for (JsonObject c : m.cards) {
            c.addProperty("defaultFlg", c == card ? "01" : "00");
        }
    }

    private JsonObject certifyCard(JsonObject r) {
        Merchant m = auth(r);
        String no = digits(r, "bankCardNo");
        check(no.matches("\\d{13,23}"), "银行卡号有误");
        check(s(m.info, "name").equals(s(r, "name")) && s(m.info, "idCardNo").equalsIgnoreCase(s(r, "idCardNo")), "持卡人与商户实名信息不符");
        check(find(m.certified, "cardNo", no) == null, "该银行卡已认证");
        useSms(s(r, "phone"), s(r, "phoneCode"));
        m.certified.add(obj("cardNo", no, "phone", s(r, "phone"), "time", now("yyyy-MM-dd HH:mm:ss")));
        return null;
    }

    // ---- merchant routing ----

    private JsonObject provCode(JsonObject r, Merchant m) {
        JsonObject prov = null, city = null;
        for (JsonObject p : list("provinces")) {
            if (sameName(s(p, "name"), s(r, "provinceName"))) {
                prov = p;
            }
        }
        check(prov != null, "未找到所在省份");
        List<JsonObject> cities = cities(prov);
        for (JsonObject c : cities) {
            if (sameName(s(c, "name"), s(r, "cityName"))) {
                city = c;
            }
        }
        city = city == null && cities.size() == 1 ? cities.get(0) : city;
        check(city != null, "未找到所在城市");
        JsonObject capital = find(cities, "code", s(prov, "capital"));
        return obj("provCodes", obj("provinceCode", s(prov, "code"), "cityCode", s(city, "code"),
                "provCapName", s(capital, "name"), "provCapCode", s(capital, "code")), "sns", sns(m));
    }

    private static boolean sameName(String a, String b) {
        return !b.isEmpty() && a.replaceAll("[省市]$", "").equals(b.replaceAll("[省市]$", ""));
    }

    /** The merchant's bound POS serials; returnCode "0000" only when there is at least one. */
    private static JsonObject sns(Merchant m) {
        String list = m == null ? "" : String.join(",", m.devices.keySet());
        boolean ok = m == null || !list.isEmpty();
        return obj("returnCode", ok ? OK : WEB_OPEN, "returnCon", ok ? "成功" : "您还未绑定终端设备", "posList", list);
    }

    private JsonObject bindMerchant(JsonObject r) {
        Merchant m = auth(r);
        String city = s(region(s(r, "provinceCode"), s(r, "cityCode")), "code");
        JsonObject bind = obj("tradeCode", s(r, "tradeCode"), "provinceCode", s(r, "provinceCode"), "cityCode", city);
        if ("00".equals(s(r, "tradeCode"))) {
            check(m.devices.containsKey(s(r, "sn")), "终端未绑定");
            check(find(directory(city, null), "no", s(r, "ideNo")) != null, "商户不存在");
            copy(r, bind, "sn", "ideNo");
        } else {
            check("01".equals(s(r, "tradeCode")), "绑定方式有误");
        }
        m.route.add("bind", bind);
        return null;
    }

    // ---- devices, sign-in, signatures, trades ----

    private JsonObject bindDevice(JsonObject r) {
        Merchant m = auth(r);
        String sn = s(r, "sn");
        check(device(sn) != null, "设备序列号不存在");
        for (Merchant other : merchants.values()) {
            check(!other.devices.containsKey(sn), other == m ? "该设备已绑定" : "该设备已被其他商户绑定");
        }
        m.devices.put(sn, obj("sn", sn, "date", now("yyyy-MM-dd"), "model", "NO", "unBindFlage", "01", "changeModel", "NO", "unChangeFlage", "01"));
        return null;
    }

    /** An unbind or change application: refused when locked (lock = "YES") or already applied (flag = "00"). */
    private JsonObject applyDevice(JsonObject r, String flag, String lock, String what) {
        JsonObject b = auth(r).devices.get(s(r, "sn"));
        check(b != null, "设备未绑定");
        check(!"YES".equals(s(b, lock)), "设备已收取服务费，不能" + what);
        check(!"00".equals(s(b, flag)), "已提交" + what + "申请，请等待审核");
        b.addProperty(flag, "00");
        b.addProperty(flag + "Desc", s(r, "desc"));
        return null;
    }

    private JsonObject signIn(JsonObject r) {
        Merchant m = auth(r, "TOKEN_ID", "userId");
        String tsn = s(r, "terminalSn"), today = now("yyyyMMdd");
        check(terminal(m, tsn) != null, "终端未绑定");
        JsonObject t = terminals.get(tsn);
        if (t == null || !today.equals(s(t, "day"))) {
            int batch = t == null ? 1 : Integer.parseInt(s(t, "batNo")) % 999999 + 1;
            t = obj("day", today, "batNo", String.format(Locale.US, "%06d", batch), "flowNo", "0", "flows", new JsonArray());
            terminals.put(tsn, t);
        }
        t.addProperty("merchantId", m.id());
        t.addProperty("wk", workKey(16) + workKey(8) + workKey(16));
        JsonObject res = pick(t, "batNo", "flowNo", "wk");
        copy(data.getAsJsonObject("limits"), res, "mqAmt", "mmAmt");
        return res;
    }

    private JsonObject trade(JsonObject r) {
        Merchant m = merchants.get(s(r, "userId"));
        check(m != null, "商户不存在");
        String tsn = s(r, "terminalSn");
        JsonObject dev = terminal(m, tsn), t = terminals.get(tsn);
        check(dev != null, "终端未绑定");
        check(t != null && m.id().equals(s(t, "merchantId")), "终端未签到，请重新签到");
        JsonObject sig = signatures.get(s(r, "signatureUUID"));
        String pan = s(r, "track2").split("[=D]")[0], flow = s(r, "flowingNo");
        long cents = s(r, "amount").matches("\\d{1,12}") ? Long.parseLong(s(r, "amount")) : 0;
        String macData = s(r, "inputMode") + flow + s(r, "batNo") + s(r, "amount") + s(r, "track2") + s(r, "track3")
                + s(r, "userId") + tsn + s(r, "pin") + s(r, "ic55") + s(r, "signatureUUID");
        String reason = !s(r, "batNo").equals(s(t, "batNo")) ? "批次号有误，请重新签到"
                // the MAC (X9.9 under the sign-in MAC key) is checked when sent: trades set up by tests' direct calls have none
                : !s(r, "mac").isEmpty() && !s(r, "mac").equalsIgnoreCase(mac(s(t, "wk").substring(40, 56), macData)) ? "MAC校验失败"
                : sig == null || !tsn.equals(s(sig, "terminalSn")) || !m.id().equals(s(sig, "userId")) || sig.has("used") ? "签名信息有误"
                : cents <= 0 ? "交易金额有误"
                : pan.isEmpty() ? "卡信息有误"
                : !flow.matches("\\d{1,6}") || contains(t.getAsJsonArray("flows"), flow) ? "流水号有误"
                : null;
        String mode = s(r, "inputMode").startsWith("07") ? "闪付" : s(r, "inputMode").startsWith("05") ? "插卡" : "刷卡";
        JsonObject card = find(m.cards, "defaultFlg", "01");
        String uuid = "T" + now("yyyyMMddHHmmss") + String.format(Locale.US, "%04d", ++seq % 10000);
        JsonObject trade = obj("UUID", uuid, "merchantId", m.id(), "sn", s(dev, "sn"), "STATUS", reason == null ? "S" : "F",
                "TRADETYPE", "消费 (" + mode + ")", "TRADE_AMOUNT", yuan(cents), "DATETIME", now("yyyy-MM-dd HH:mm:ss"),
                "amount", String.valueOf(cents), "pan", pan, "reason", reason, "CARDNO", card == null ? "" : s(card, "actNo"),
                "BANK_NAME", card == null ? "" : s(card, "bnkNm"));
        copy(r, trade, "terminalSn", "batNo", "flowingNo", "tradeT0Flag", "inputMode", "mac", "tradeAddress", "latitude", "longitude", "transferTime");
        trades.add(trade);
        check(reason == null, reason);
        sig.addProperty("used", uuid);
        t.getAsJsonArray("flows").add(flow);
        t.addProperty("flowNo", String.valueOf(Math.max(Integer.parseInt(flow), Integer.parseInt(s(t, "flowNo")))));
        m.devices.get(s(dev, "sn")).addProperty("model", "YES");
        return obj("amount", s(r, "amount"), "pan", pan);
    }

    /** The merchant's trades, newest first, in month yyyyMM ("" = all) with status ("" = all). */
    private List<JsonObject> trades(Merchant m, String month, String status) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = trades.size() - 1; i >= 0; i--) {
            JsonObject t = trades.get(i);
            if (s(t, "merchantId").equals(m.id()) && s(t, "DATETIME").replace("-", "").startsWith(month)
                    && (status.isEmpty() || status.equals(s(t, "STATUS")))) {
                list.add(t);
            }
        }
        return list;
    }

    /** One settlement per successful trade: T0 (tradeT0Flag "1") at once with a surcharge, T1 the next day. */
    private List<JsonObject> settlements(Merchant m, String month) {
        JsonObject fees = data.getAsJsonObject("fees");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : trades(m, month, "S")) {
            long cents = Long.parseLong(s(t, "amount"));
            long fee = Math.round(cents * Double.parseDouble(s(fees, "rate")));
            boolean t0 = "1".equals(s(t, "tradeT0Flag"));
            long surcharge = t0 ? Math.round(Double.parseDouble(s(fees, "t0Surcharge")) * 100) : 0;
            boolean done = t0 || !s(t, "DATETIME").startsWith(now("yyyy-MM-dd"));
            JsonObject st = obj("SETTLEMENT_ORDER_NUMBER", "S" + s(t, "UUID").substring(1), "AMOUNT", yuan(Math.max(0, cents - fee - surcharge)),
                    "FEE_AMOUNT", yuan(fee), "SURCHARGE", yuan(surcharge), "T0_TYPE", t0 ? "T0" : "T1", "STATUS", done ? "已结算" : "待结算");
            copy(t, st, "DATETIME", "CARDNO", "BANK_NAME");
            list.add(st);
        }
        return list;
    }

    private JsonObject device(String sn) {
        return find(list("devices"), "sn", sn);
    }

    /** The catalogue entry of the merchant's bound device whose terminal id is "A" + factId + type + sn. */
    private JsonObject terminal(Merchant m, String terminalSn) {
        for (String sn : m.devices.keySet()) {
            JsonObject d = device(sn);
            if (("A" + s(d, "factId") + s(d, "type") + sn).equals(terminalSn)) {
                return d;
            }
        }
        return null;
    }

    /** ANSI X9.9 MAC (DES CBC, zero IV, last block zero-padded) of the text's bytes under the hex DES key. */
    private static String mac(String key, String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        return hex(TerminalCrypto.mac(TerminalCrypto.unhex(key), Arrays.copyOf(data, Math.max(8, (data.length + 7) / 8 * 8))));
    }

    /** A random DES (8 bytes, sent twice) or 3DES (16 bytes) key in hex, followed by its 4-byte check value. */
    private String workKey(int length) {
        byte[] key = new byte[length];
        random.nextBytes(key);
        String hex = hex(key);
        return hex + (length == 8 ? hex : "") + hex(TerminalCrypto.checkValue(key));
    }

    // ---- helpers ----

    private Merchant auth(JsonObject r) {
        return auth(r, "token", "merchantId");
    }

    /** The merchant of the token under tokenKey; "1004" when it is missing or unknown. */
    private Merchant auth(JsonObject r, String tokenKey, String idKey) {
        String id = tokens.get(s(r, tokenKey));
        if (id == null) {
            throw new Refusal(RELOGIN, "登录已失效，请重新登录");
        }
        check(s(r, idKey).isEmpty() || s(r, idKey).equals(id), "商户号与登录信息不符");
        return merchants.get(id);
    }

    private Merchant byPhone(String phone) {
        for (Merchant m : merchants.values()) {
            if (s(m.info, "phone").equals(phone)) {
                return m;
            }
        }
        return null;
    }

    private void useSms(String phone, String code) {
        String sent = sms.get(phone);
        check(sent != null && sent.equals(code), "短信验证码错误或已失效");
        sms.remove(phone);
    }

    private JsonObject province(String code) {
        JsonObject p = find(list("provinces"), "code", code);
        check(p != null, "省份信息有误");
        return p;
    }

    /** The city with this code in that province; refused when either is unknown. */
    private JsonObject region(String provinceCode, String cityCode) {
        JsonObject city = find(cities(province(provinceCode)), "code", cityCode);
        check(city != null, "省市信息有误");
        return city;
    }

    private static List<JsonObject> cities(JsonObject province) {
        return list(province.getAsJsonArray("cities"));
    }

    /** Merchants of the directory in city, of mcc (null = any). */
    private List<JsonObject> directory(String city, String mcc) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject x : list("merchants")) {
            if (s(x, "city").equals(city) && (mcc == null || s(x, "mcc").equals(mcc))) {
                found.add(x);
            }
        }
        return found;
    }

    private JsonObject ad(JsonObject a) {
        JsonObject ad = obj("promotionImgURL", abs(s(a, "promotionImgURL")), "pictureDescription", s(a, "pictureDescription"),
                "fileName", s(a, "fileName"), "linkSubpages", s(a, "linkSubpages"), "urlLinkaddress", abs(s(a, "urlLinkaddress")));
        if (a.has("sublist")) {
            ad.add("sublist", map(list(a.getAsJsonArray("sublist")), this::ad));
        }
        return ad;
    }

    private String abs(String url) {
        return url.isEmpty() || url.contains("://") ? url : baseUrl + url;
    }

    private static JsonArray page(List<JsonObject> list, JsonObject r, String... keys) {
        int size = r.has("size") && r.get("size").getAsInt() > 0 ? r.get("size").getAsInt() : 10;
        int from = Math.max(0, (r.has("page") ? r.get("page").getAsInt() : 1) - 1) * size;
        return map(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())), x -> pick(x, keys));
    }

    private List<JsonObject> list(String key) {
        return list(data.getAsJsonArray(key));
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonArray array(List<JsonObject> list) {
        return map(list, x -> x);
    }

    private static JsonArray map(List<JsonObject> list, Function<JsonObject, JsonObject> f) {
        JsonArray array = new JsonArray();
        for (JsonObject x : list) {
            array.add(f.apply(x));
        }
        return array;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject x : list) {
            if (s(x, key).equals(value)) {
                return x;
            }
        }
        return null;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Builds an object from key/value pairs; null values are left out, strings and JSON kept as they are. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) kv[i + 1]);
            } else if (kv[i + 1] != null) {
                o.addProperty((String) kv[i], kv[i + 1].toString());
            }
        }
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        copy(from, o, keys);
        return o;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k) && !from.get(k).isJsonNull()) {
                to.add(k, from.get(k));
            }
        }
    }

    /** The value under key as text; "" when absent or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String digits(JsonObject o, String key) {
        return s(o, key).replaceAll("\\s", "");
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new Refusal(REFUSED, message);
        }
    }

    private static String yuan(long cents) {
        return String.format(Locale.US, "%d.%02d", cents / 100, cents % 100);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    static void log(String message) {
        System.out.println("[stub-server] " + message);
    }
}
