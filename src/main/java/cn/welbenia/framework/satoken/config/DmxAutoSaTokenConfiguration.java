package cn.welbenia.framework.satoken.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 组件注入
 *
 */
@Configuration
public class DmxAutoSaTokenConfiguration implements WebMvcConfigurer {
}
