package com.mireto.telecast.library.util.viewparse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//使用范围：类
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Inject {
    /**
     * 注入的解析器类型
     *
     * @return int[]
     */
    int[] types();
}
