package com.tencent.thinker.bizservice.router.apis;

import java.lang.reflect.Constructor;

/**
 * 反射的方式创建API实例
 */
public final class ReflectiveCreator {
    /**
     * APICreator实现
     */
    private static final APICreator REFLECTIVE_CREATOR = new APICreator() {

        @Override
        public <T> T create(final Class<T> clazz) throws Exception {
            // Takes the declared parameterless constructor and calls it without arguments, so the class
            // needs one parameterless constructor.
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        }
    };

}
