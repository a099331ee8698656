/*
 * Forwards to Guava's Verify.verify, which throws VerifyException with the formatted message when
 * expression is false.
 */
package unnamed;

import com.google.common.base.Verify;

/**
 * Verification that throws guava's VerifyException.
 */
public final class Verifier {
    public static void verify(boolean expression, String errorMessageTemplate, Object arg) {
        Verify.verify(expression, errorMessageTemplate, arg);
    }
}
