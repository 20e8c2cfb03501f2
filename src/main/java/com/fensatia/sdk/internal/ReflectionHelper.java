package com.fensatia.sdk.internal;

/**
 * Reflective helpers of EnvironmentChecker. A CheckContext collects whether any step flagged the
 * environment; a reflective call that fails flags it too.
 */
final class ReflectionHelper {

    static final class CheckContext {
        private boolean flagged;

        final boolean isFlagged() {
            return this.flagged;
        }

        /**
         * Marks the environment as flagged and hands the result through.
         */
        final int flag(int result) {
            this.flagged = true;
            return result;
        }
    }

    /**
     * Creates an instance through the public constructor with the given parameter types.
     */
    static Object construct(Class<?> type, Class<?>[] parameterTypes, Object[] args, CheckContext context) throws Exception {
        try {
            return type.getConstructor(parameterTypes).newInstance(args);
        } catch (Exception e) {
            context.flagged = true;
            throw e;
        }
    }

    /**
     * Whether the class called name can be loaded through the class loader of owner.
     */
    static Boolean invokeCheck(String name, Class<?> owner, CheckContext context) {
        try {
            Class.forName(name, false, owner.getClassLoader());
            return Boolean.TRUE;
        } catch (ClassNotFoundException e) {
            return Boolean.FALSE;
        }
    }
}
