package cn.welbenia.framework.satoken.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 跳过登陆校验 可扩展
 *
 */
@Target({ElementType.METHOD,
        ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IgnoreAuth {
    /**
     * 跳过认证 默认true
     *
     * @return 是否跳过认证
     */
    boolean ignore() default true;
}
