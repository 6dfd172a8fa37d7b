package cn.welbenia.framework.satoken.core.util;

import cn.welbenia.framework.redis.core.util.RedisX;
import cn.welbenia.framework.satoken.core.UserInfo;
import cn.dev33.satoken.stp.StpUtil;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class SaTokenUtils {

    private static  final String LOGIN_ID = "wg_token_login_id_";
    @Resource
    private RedisX redisUtils;
    private static RedisX redisX;

    @PostConstruct
    private void init() {
        // The static methods read this copy of the injected bean, so they need it set by this init
        // first.
        redisX = this.redisUtils;
    }

    /**
     * 获取登录id
     *
     * @return 用户id
     */
    public static Object getLoginId() {
        return StpUtil.getLoginId();
    }

    /**
     * 是否登录
     *
     * @return 是否登录
     */
    public static Boolean isLogin() {
        return StpUtil.isLogin();
    }

    /**
     * 登录
     *
     * @param loginId 登录id
     */
    public static void login(Object loginId, UserInfo loginUserInfo) {
        // The cache entry is written before login, keyed by prefix plus id; loginId 42 gives
        // wg_token_login_id_42.
        redisX.set(LOGIN_ID + loginId, loginUserInfo);
        StpUtil.login(loginId);
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // 清除登录信息
        redisX.set(LOGIN_ID + StpUtil.getLoginId(), null);
        StpUtil.logout(StpUtil.getLoginId());
    }

    /**
     * 获取缓存的登录用户信息，无缓存时返回空对象
     */
    public static UserInfo getLoginUserInfo() {
        // Callers get an empty UserInfo, never null, when nothing is cached.
        UserInfo userInfo = new UserInfo();
        Object userCache = redisX.get(LOGIN_ID + StpUtil.getLoginId());
        if (userCache != null) {
            userInfo= (UserInfo) userCache;
        }
        return userInfo;
    }
}
