/*
 * Declares a registry of shared objects. Entries are looked up by string key or by class, and a
 * lookup can throw, return null, or create the missing object.
 */
package jp.quatenex.android.common.container;

public interface BeanContainer {

    void registerBean(String key, Object bean);

    Object getBean(String key);

    void registerBean(Class<?> clazz, Object bean);

    <T> T getBean(Class<T> clazz);

    <T> T getBeanWithAutoInstantiation(Class<T> clazz);

    /**
     * Leaves an existing entry under the same key in place instead of replacing it.
     */
    void registerBeanIfNotRegistered(Class<?> clazz, Object bean);

    void registerBeanIfNotRegistered(String key, Object bean);

    void clear();

    /**
     * 存在しない場合はnull
     */
    Object getNullableBean(String key);

    void clearBean(String key);

    void clearBean(Class<?> clazz);

    <T> T getBean(String key, Class<T> clazz);

    <T> T getNullableBean(Class<T> clazz);

    <T> T getNullableBean(String key, Class<T> clazz);

    void registerBean(Class<?> clazz);
}
