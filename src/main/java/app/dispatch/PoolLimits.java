/*
 * A constant holder with no instances; (1 << 21) - 2 evaluates to 2,097,150.
 */
package app.dispatch;

/**
 * Stands for kotlinx.coroutines' internal MAX_POOL_SIZE: the most threads a scheduler may start.
 */
public final class PoolLimits {
    public static final int maxPoolSize = (1 << 21) - 2;

    private PoolLimits() {
    }
}
