/*
 * Provides the one process-wide BeanContainer, which stores beans in a concurrent map keyed by
 * strings. Class-based methods turn the class into its toString() key, such as "class a.b.Foo",
 * and then delegate to the string-key methods, so a class entry can also be reached by that exact
 * string. When a bean is absent, a lookup either throws BeansException, returns null, or creates
 * and registers an instance.
 */
package jp.quatenex.android.common.container;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.android.commons.lang.LogObject;

public class BeanContainerImpl implements BeanContainer {
    private static final LogObject log = new LogObject("BeanContainer");

    /**
     * ConcurrentHashMap rejects null keys and null values, so registering a null bean or key
     * throws NullPointerException.
     */
    ConcurrentHashMap<String, Object> beans;

    /**
     * Created lazily by instance(); the constructor is private, so that method is the only way to
     * obtain it.
     */
    static BeanContainerImpl instance;

    /**
     * Returns the map's live key view, which reflects later registrations and removals.
     */
    public Set<String> keySet() {
        return beans.keySet();
    }

    private BeanContainerImpl() {
        beans = new ConcurrentHashMap<String, Object>();
    }

    /**
     * Synchronized so that concurrent first calls create only one container.
     */
    public synchronized static BeanContainer instance() {
        if (instance == null) {
            instance = new BeanContainerImpl();
        }
        return instance;
    }

    @Override
    public void registerBean(String key, Object bean) {
        log.debug(String.format("registerBean (%s)", key));
        beans.put(key, bean);
    }

    @Override
    public Object getBean(String key) {
        Object ret = beans.get(key);
        // A missing key ends here with a BeansException.
        BeansException.checkNotNull(ret);
        return ret;
    }

    @Override
    public void registerBean(Class<?> clazz, Object bean) {
        registerBean(clazz.toString(), bean);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return clazz.cast(getBean(clazz.toString()));
    }

    @Override
    public <T> T getBeanWithAutoInstantiation(Class<T> clazz) {
        // When absent, the bean is created through the no-argument constructor, registered, and
        // then read back; any reflective failure is wrapped in AssertException.
        Object bean = beans.get(clazz.toString());
        if (bean == null) {
            try {
                registerBean(clazz, clazz.newInstance());
                bean = beans.get(clazz.toString());
            } catch (Exception e) {
                throw new AssertException(e);
            }
        }
        return clazz.cast(bean);
    }

    @Override
    public void registerBeanIfNotRegistered(Class<?> clazz, Object bean) {
        registerBeanIfNotRegistered(clazz.toString(), bean);
    }

    @Override
    public void registerBeanIfNotRegistered(String key, Object bean) {
        // putIfAbsent keeps the first bean stored under a key, and the log line appears only when
        // this call added the entry.
        Object old = beans.putIfAbsent(key, bean);
        if (old == null) {
            log.debug(String.format("registerBean (%s)", key));
        }
    }

    @Override
    public void clear() {
        log.debug("=== clear ===");
        beans.clear();
    }

    @Override
    public Object getNullableBean(String key) {
        return beans.get(key);
    }

    @Override
    public void clearBean(String key) {
        log.debug(String.format("clearBean (%s)", key));
        beans.remove(key);
    }

    @Override
    public void clearBean(Class<?> clazz) {
        clearBean(clazz.toString());
    }

    @Override
    public <T> T getBean(String key, Class<T> clazz) {
        return clazz.cast(getBean(key));
    }

    @Override
    public <T> T getNullableBean(Class<T> clazz) {
        // Returns null when nothing is registered, but an object of another type under the key
        // makes cast throw ClassCastException.
        return clazz.cast(beans.get(clazz.toString()));
    }

    @Override
    public <T> T getNullableBean(String key, Class<T> clazz) {
        return clazz.cast(beans.get(key));
    }

    @Override
    public void registerBean(Class<?> clazz) {
        try {
            registerBean(clazz, clazz.newInstance());
        } catch (Exception e) {
            throw new AssertException(e);
        }
    }
}
