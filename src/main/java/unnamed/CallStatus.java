package unnamed;

/**
 * The outcome of a call: a code, an optional description and an optional cause.
 */
public final class CallStatus {
    public enum Code {
        OK(0), CANCELLED(1), UNKNOWN(2), INVALID_ARGUMENT(3), DEADLINE_EXCEEDED(4), NOT_FOUND(5),
        ALREADY_EXISTS(6), PERMISSION_DENIED(7), RESOURCE_EXHAUSTED(8), FAILED_PRECONDITION(9), ABORTED(10),
        OUT_OF_RANGE(11), UNIMPLEMENTED(12), INTERNAL(13), UNAVAILABLE(14), DATA_LOSS(15), UNAUTHENTICATED(16);

        public final int value;

        Code(int value) {
            this.value = value;
        }
    }

    public static final CallStatus UNKNOWN = new CallStatus(Code.UNKNOWN, null, null);
    public static final CallStatus CANCELLED = new CallStatus(Code.CANCELLED, null, null);
    public static final CallStatus DEADLINE_EXCEEDED = new CallStatus(Code.DEADLINE_EXCEEDED, null, null);

    public final Code code;
    public final String description;
    public final Throwable cause;

    public CallStatus(Code code, String description, Throwable cause) {
        this.code = code;
        this.description = description;
        this.cause = cause;
    }

    /** The status of the code with this value; an unknown value gives UNKNOWN, telling the value. */
    public static CallStatus fromCodeValue(int value) {
        for (Code code : Code.values()) {
            if (code.value == value) {
                return new CallStatus(code, null, null);
            }
        }
        return UNKNOWN.withDescription("Unknown code " + value);
    }

    /** A throwable carries no status of its own here, so it gives UNKNOWN with the throwable as cause. */
    public static CallStatus fromThrowable(Throwable t) {
        return UNKNOWN.withCause(t);
    }

    public CallStatus withDescription(String description) {
        return new CallStatus(code, description, cause);
    }

    public CallStatus withCause(Throwable cause) {
        return new CallStatus(code, description, cause);
    }
}
