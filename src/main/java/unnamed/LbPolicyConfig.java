package unnamed;

import java.util.Map;

/**
 * One load-balancing policy by name, with its raw config.
 */
public class LbPolicyConfig {
    public final String policyName;
    public final Map<String, ?> rawConfigValue;

    public LbPolicyConfig(String policyName, Map<String, ?> rawConfigValue) {
        this.policyName = policyName;
        this.rawConfigValue = rawConfigValue;
    }
}
