/*
 * Policy that refuses everything: allows always returns false. Its factory returns the one shared
 * instance for any target and strictness, so no new objects are made.
 */
package app.policy;

import app.target.Target;

public class NullPolicy implements Policy {

    private static final PolicyFactory FACTORY = new NullPolicyFactory();
    static final NullPolicy INSTANCE = new NullPolicy();

    public static PolicyFactory getFactory() {
        return FACTORY;
    }

    @Override
    public boolean allows(Object o, Options options) {
        return false;
    }

    public static class NullPolicyFactory implements PolicyFactory {

        @Override
        public Policy create(Target target, boolean strict) {
            return NullPolicy.INSTANCE;
        }
    }
}
