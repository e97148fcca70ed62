/*
 * Holds one ServiceRegistry instance and an empty Companion marker.
 */
package app.receiver;

/**
 * 单例，通过内部类 Instances 持有
 */
public final class ServiceRegistry {
    public static final Companion companion = new Companion();

    /**
     * Reading this forces Instances to initialize, and both registry fields then refer to the same
     * single object.
     */
    public static final ServiceRegistry registry = Instances.registry;

    /**
     * 静态内部类，用于持有单例
     */
    public static final class Instances {
        public static final Instances holder = new Instances();
        public static final ServiceRegistry registry = new ServiceRegistry();
    }

    /**
     * 空的标记类
     */
    public static final class Companion {}
}
