/*
 * Boots the example app with MockMvc and checks the security starter's behavior from outside. Each
 * test logs in through /login, carries the returned token in the "satoken" header via call, and
 * checks responses or the Redis cache read through RedisX. refused expects the request to fail
 * with a NotLoginException as the cause.
 */
package cn.welbenia.example;

import cn.welbenia.framework.redis.core.util.RedisX;
import cn.welbenia.framework.satoken.core.annotation.IgnoreAuth;
import cn.dev33.satoken.exception.NotLoginException;
import cn.dev33.satoken.stp.StpUtil;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.annotation.RequestScope;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * The nested controllers are listed here so they are registered as beans alongside the example
 * app.
 */
@SpringBootTest(classes = {ExampleApplication.class, SecurityStarterTest.Open.class, SecurityStarterTest.Kept.class,
        SecurityStarterTest.Proxied.class})
@AutoConfigureMockMvc
class SecurityStarterTest {

    @IgnoreAuth
    @RestController
    static class Open {
        @GetMapping("/open")
        String open() {
            return "open";
        }
    }

    // Request scope makes Spring register a proxy, which checks that @IgnoreAuth is still found on
    // the proxied class.
    @IgnoreAuth
    @RequestScope
    @RestController
    static class Proxied {
        @GetMapping("/proxied")
        String proxied() {
            return "proxied";
        }
    }

    @RestController
    static class Kept {
        /**
         * ignore = false keeps the login check on even though the annotation is present.
         */
        @IgnoreAuth(ignore = false)
        @GetMapping("/kept")
        String kept() {
            return "kept";
        }
    }

    @Resource
    private MockMvc mvc;

    @Resource
    private RedisX redisX;

    private String call(String path, String token) throws Exception {
        return mvc.perform(get(path).header("satoken", token)).andReturn().getResponse().getContentAsString();
    }

    // MockMvc rethrows the handler's exception wrapped, so the NotLoginException is checked as the
    // cause.
    private void refused(String path, String token) {
        Exception e = assertThrows(Exception.class, () -> call(path, token));
        assertInstanceOf(NotLoginException.class, e.getCause());
    }

    @Test
    void everyRequestIsChecked() throws Exception {
        refused("/me", "");
        // The inner call logs in with no token and returns the new token, which the outer call
        // sends to /me.
        assertTrue(call("/me", call("/login?id=1&name=ann", "")).startsWith("1 "));
    }

    @Test
    void isLoginAndGetLoginIdGiveTheLoggedInId() throws Exception {
        assertTrue(call("/me", call("/login?id=4&name=ann", "")).startsWith("4 true "));
    }

    @Test
    void ignoreAuthAndStaticResourcesSkipTheCheck() throws Exception {
        assertEquals("open", call("/open", ""));
        assertEquals("proxied", call("/proxied", ""));
        refused("/kept", "");
        // Static content must be served without a token.
        assertEquals("hello\n", call("/hello.txt", ""));
    }

    @Test
    void loginCachesInfoAndLogsIn() throws Exception {
        String token = call("/login?id=3&name=bob", "");
        // The cached object keeps its NamedUser type, so the name survives the round trip.
        assertEquals("bob", ((ExampleApplication.NamedUser) redisX.get("wg_token_login_id_3")).name);
        assertEquals("3", StpUtil.getLoginIdByToken(token));
    }

    @Test
    void loginUserInfoIsCachedInfoOrEmpty() throws Exception {
        assertTrue(call("/me", call("/login?id=5&name=ann", "")).endsWith(" ann"));
        // createLoginSession logs in without going through SaTokenUtils.login, so nothing is
        // cached and /me reports the empty info.
        assertEquals("nocache true empty UserInfo", call("/me", StpUtil.createLoginSession("nocache")));
    }

    @Test
    void logoutClearsCacheAndSession() throws Exception {
        String token = call("/login?id=6&name=ann", "");
        call("/logout", token);
        // Logging out must remove the cached info as well as end the session.
        assertNull(redisX.get("wg_token_login_id_6"));
        refused("/me", token);
    }
}
