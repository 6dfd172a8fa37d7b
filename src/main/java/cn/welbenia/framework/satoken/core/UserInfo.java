package cn.welbenia.framework.satoken.core;

import java.io.Serializable;

/**
 * 登录用户信息 由应用扩展
 *
 */
public class UserInfo implements Serializable {
}
