package cn.welbenia.framework.satoken.core.router;

import cn.welbenia.framework.satoken.core.annotation.IgnoreAuth;
import cn.dev33.satoken.fun.SaFunction;
import cn.dev33.satoken.router.SaRouter;
import cn.dev33.satoken.stp.StpUtil;

import java.util.Objects;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;

/**
 * sa-token 忽略登陆认证处理器
 *
 */
public class IgnoreSaRouter implements SaFunction {
    /**
     * 执行器对象
     */
    private final Object handler;

    /**
     * 构造
     *
     * @param handler 执行器对象
     */
    public IgnoreSaRouter(Object handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // 处理静态资源
        // Static resources need no login. SaRouter.stop() ends matching by throwing, so checkLogin
        // below is never reached once it fires.
        if (handler instanceof ResourceHttpRequestHandler) {
            SaRouter.stop();
        }

        // 处理@IgnoreAuth注解
        if (handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod) handler;

            // 跳过认证标志
            IgnoreAuth ignoreAuth = handlerMethod.getMethodAnnotation(IgnoreAuth.class);
            // Only annotations declared directly on the controller's own class (behind any proxy)
            // count, not inherited ones.
            IgnoreAuth ignoreAuthClass = handlerMethod.getBeanType().getDeclaredAnnotation(IgnoreAuth.class);

            // 方法或类上标注了 @IgnoreAuth 且 ignore 为 true 时，跳过认证
            if (Objects.nonNull(ignoreAuth) && ignoreAuth.ignore()) {
                // Method-level and class-level flags each suffice on their own, so ignore=false on
                // a method does not override true on its class.
                SaRouter.stop();
            }

            if (Objects.nonNull(ignoreAuthClass) && ignoreAuthClass.ignore()) {
                SaRouter.stop();
            }
        }

        // 执行登陆校验
        StpUtil.checkLogin();
    }
}
