package com.jalberen.jdb.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Request注解，用于修饰请求参数字段
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Request {
    // 被修饰的字段是否可选，默认必选
    boolean Optional() default false;
    // 被修饰的字段是否为request body，默认不是
    boolean requestBody() default false;
}
