/*
 * Spring Boot app whose endpoints log a user in with a NamedUser payload, report the current login
 * and log out, all through SaTokenUtils. The token returned by /login is what callers send back on
 * /me and /logout.
 */
package cn.welbenia.example;

import cn.welbenia.framework.satoken.core.UserInfo;
import cn.welbenia.framework.satoken.core.annotation.IgnoreAuth;
import cn.welbenia.framework.satoken.core.util.SaTokenUtils;
import cn.dev33.satoken.stp.StpUtil;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例应用
 *
 */
@SpringBootApplication
@RestController
public class ExampleApplication {

    /**
     * 示例用户信息
     */
    public static class NamedUser extends UserInfo {
        public String name;
    }

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * Without this mark no caller could get a token, since every other request requires a login.
     */
    @IgnoreAuth
    @GetMapping("/login")
    public String login(String id, String name) {
        NamedUser info = new NamedUser();
        info.name = name;
        SaTokenUtils.login(id, info);
        return StpUtil.getTokenValue();
    }

    @GetMapping("/me")
    public String me() {
        UserInfo info = SaTokenUtils.getLoginUserInfo();
        // A session opened without cached info yields a plain UserInfo, so the fixed text stands
        // in for the name.
        String name = info instanceof NamedUser ? ((NamedUser) info).name : "empty UserInfo";
        // Fields are space separated, e.g. id 4 and name ann give "4 true ann".
        return SaTokenUtils.getLoginId() + " " + SaTokenUtils.isLogin() + " " + name;
    }

    @GetMapping("/logout")
    public String logout() {
        SaTokenUtils.logout();
        return "logged out";
    }
}
