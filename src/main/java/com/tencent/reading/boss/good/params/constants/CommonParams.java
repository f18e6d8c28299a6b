/*
 * Declares ten empty holder classes, each containing a marker annotation type named dimen. The
 * holders have no fields or methods, and nothing in the shown code applies these annotations.
 */
package com.tencent.reading.boss.good.params.constants;

public class CommonParams {
    /**
     * Each dimen annotation has no elements and no declared retention or target, so by Java's
     * defaults it is kept in the class file but cannot be read by reflection at runtime.
     */
    public static final class LOGIN_TYPE {
        public @interface dimen {}
    }
    
    public static final class PLATFORM {
        public @interface dimen {}
        
    }
    
    public static final class IS_ROOT {
        public @interface dimen {}
    }
    
    public static final class NET_TYPE {
        public @interface dimen {}
    }
    
    public static final class SIMCARD_TYPE {
        public @interface dimen {}
    }
    
    public static final class AUDIO {
        public @interface dimen {}
    }
    
    public static final class APP_TYPE {
        public @interface dimen {}
    }
    
    public static final class PUBLISH_TYPE {
        public @interface dimen {}
    }

    public static final class IS_NATIVE {
        public @interface dimen {}
    }
    
    public static final class IS_LITE {
        public @interface dimen {}
    }
}
