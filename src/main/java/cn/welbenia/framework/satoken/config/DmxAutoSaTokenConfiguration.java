package cn.welbenia.framework.satoken.config;

import cn.welbenia.framework.redis.core.util.RedisX;
import cn.welbenia.framework.satoken.core.router.IgnoreSaRouter;
import cn.welbenia.framework.satoken.core.util.SaTokenUtils;
import cn.dev33.satoken.interceptor.SaInterceptor;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 组件注入
 *
 */
@Configuration
@Import({RedisX.class, SaTokenUtils.class})
public class DmxAutoSaTokenConfiguration implements WebMvcConfigurer {

    /**
     * 注册登录校验拦截器
     */
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new SaInterceptor(handler -> new IgnoreSaRouter(handler).run())).addPathPatterns("/**");
    }
}
