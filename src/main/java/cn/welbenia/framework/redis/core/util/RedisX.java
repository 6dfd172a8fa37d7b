package cn.welbenia.framework.redis.core.util;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * Redis 工具
 *
 */
public class RedisX {

    @Resource
    private RedisTemplate<Object, Object> redisTemplate;

    /**
     * 写入缓存
     *
     * @param key   键
     * @param value 值
     */
    public void set(String key, Object value) {
        redisTemplate.opsForValue().set(key, value);
    }

    /**
     * 读取缓存
     *
     * @param key 键
     * @return 值
     */
    public Object get(String key) {
        return redisTemplate.opsForValue().get(key);
    }
}
