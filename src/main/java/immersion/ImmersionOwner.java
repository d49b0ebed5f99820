/*
 * Callbacks a Fragment gives ImmersionDelegate; isImmersionEnabled decides whether onImmersionInit
 * is called at each point the delegate reaches it.
 */
package immersion;

/**
 * 由使用ImmersionDelegate的Fragment实现
 */
public interface ImmersionOwner {
    /**
     * 初始化沉浸
     */
    void onImmersionInit();

    /**
     * 变为不可见
     */
    void onFragmentInvisible();

    /**
     * 第一次可见
     */
    void onFirstVisible();

    boolean isImmersionEnabled();

    /**
     * 延迟加载
     */
    void onLazyLoad();

    /**
     * 可见执行操作
     */
    void onVisible();
}
