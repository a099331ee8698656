/*
 * Tests for the general AppUtils helpers: loading services by priority, parsing load-balancing
 * configs and status codes, mapping a cancelled context to a status, collecting DOM elements and
 * building URL requests. Each test feeds small handmade inputs and checks the results and the
 * exception types thrown for malformed input. The URL test runs a local HttpServer that echoes the
 * raw request path, so it sees exactly the path the client sent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.common.base.VerifyException;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.concurrent.TimeoutException;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsLibraryTest {
    /**
     * Priorities: Low 1, High 5 and Off 9; Off is reported unavailable by the accessor, and
     * NoDefault lacks a no-argument constructor.
     */
    public static class Low { public int priority() { return 1; } }
    public static class High extends Low { @Override public int priority() { return 5; } }
    public static class Off extends Low { @Override public int priority() { return 9; } }
    public static class NoDefault extends Low { public NoDefault(int x) {} }

    private static final ProviderPriorityAccessor<Low> ACCESSOR = new ProviderPriorityAccessor<Low>() {
        @Override public boolean isAvailable(Low p) { return !(p instanceof Off); }
        @Override public int getPriority(Low p) { return p.priority(); }
    };

    @Test
    public void loadServicesSortsAvailableByPriority() {
        // Off is dropped despite the highest priority, and High (5) sorts before Low (1), so two
        // services remain with the higher priority first.
        List<Low> services = AppUtils.loadServices(Low.class,
                Arrays.<Class<?>>asList(Low.class, Off.class, High.class), getClass().getClassLoader(), ACCESSOR);
        assertEquals(2, services.size());
        assertEquals(High.class, services.get(0).getClass());
        assertEquals(Low.class, services.get(1).getClass());
        // NoDefault cannot be created without arguments, which surfaces as
        // ServiceConfigurationError.
        assertThrows(ServiceConfigurationError.class, () -> AppUtils.loadServices(Low.class,
                Collections.<Class<?>>singletonList(NoDefault.class), getClass().getClassLoader(), ACCESSOR));
    }

    @Test
    public void loadBalancingConfigsParseAndFallBackToPolicy() {
        Map<String, ?> rr = Collections.singletonMap("round_robin", Collections.emptyMap());
        // Each config entry is a one-key map whose key becomes policyName; here "round_robin" with
        // an empty config.
        List<LbPolicyConfig> parsed = AppUtils.parseLoadBalancingConfigs(AppUtils.getLoadBalancingConfigs(
                Collections.singletonMap("loadBalancingConfig", Collections.singletonList(rr))));
        assertEquals("round_robin", parsed.get(0).policyName);
        // A legacy loadBalancingPolicy of "ROUND_ROBIN" yields the same list as an explicit
        // round_robin entry with an empty config.
        assertEquals(Collections.singletonList(rr),
                AppUtils.getLoadBalancingConfigs(Collections.singletonMap("loadBalancingPolicy", "ROUND_ROBIN")));
        Map<String, Object> two = new java.util.HashMap<>();
        two.put("a", Collections.emptyMap());
        two.put("b", Collections.emptyMap());
        // An entry with two keys names no single policy and is rejected.
        assertThrows(RuntimeException.class,
                () -> AppUtils.parseLoadBalancingConfigs(Collections.<Map<String, ?>>singletonList(two)));
        // A list element that is not a map fails with ClassCastException.
        assertThrows(ClassCastException.class, () -> AppUtils.getLoadBalancingConfigs(
                Collections.singletonMap("loadBalancingConfig", Collections.singletonList("x"))));
    }

    @Test
    public void statusCodesParseFromNamesAndNumbers() {
        // Names and numbers mix; 4.0 maps to DEADLINE_EXCEEDED, and the repeated 4.0 collapses in
        // the EnumSet.
        assertEquals(EnumSet.of(CallStatus.Code.UNAVAILABLE, CallStatus.Code.DEADLINE_EXCEEDED),
                AppUtils.parseStatusCodes(Collections.singletonMap("c", Arrays.asList("UNAVAILABLE", 4.0, 4.0)), "c"));
        // A missing key gives null, not an empty set.
        assertNull(AppUtils.parseStatusCodes(Collections.<String, Object>emptyMap(), "c"));
        // A fractional number, an out-of-range number, an unknown name and a boolean each fail
        // verification.
        for (Object bad : Arrays.asList(4.5, 99.0, "NOPE", true)) {
            assertThrows(VerifyException.class,
                    () -> AppUtils.parseStatusCodes(Collections.singletonMap("c", Collections.singletonList(bad)), "c"));
        }
    }

    /**
     * Builds a CallContext that reports only the given cancelled flag and cause.
     */
    private static CallContext cancelled(final boolean cancelled, final Throwable cause) {
        return new CallContext() {
            @Override public boolean isCancelled() { return cancelled; }
            @Override public Throwable cancellationCause() { return cause; }
        };
    }

    @Test
    public void contextStatusFollowsCancellationCause() {
        assertNull(AppUtils.contextStatus(cancelled(false, null)));
        assertEquals(CallStatus.Code.CANCELLED, AppUtils.contextStatus(cancelled(true, null)).code);
        TimeoutException timeout = new TimeoutException("late");
        // A TimeoutException cause maps to DEADLINE_EXCEEDED, keeping its message as the
        // description and the same exception as the cause.
        CallStatus status = AppUtils.contextStatus(cancelled(true, timeout));
        assertEquals(CallStatus.Code.DEADLINE_EXCEEDED, status.code);
        assertEquals("late", status.description);
        assertSame(timeout, status.cause);
        // Any other cause gives CANCELLED with the fixed description "Context cancelled".
        status = AppUtils.contextStatus(cancelled(true, new IllegalStateException()));
        assertEquals(CallStatus.Code.CANCELLED, status.code);
        assertEquals("Context cancelled", status.description);
        assertThrows(NullPointerException.class, () -> AppUtils.contextStatus(null));
    }

    @Test
    public void markupHelpersCollectMatchingElementsAndFindDocument() {
        DomDocument doc = new DomDocument("http://localhost/");
        DomElement div = new DomElement("div");
        DomElement first = new DomElement("p");
        DomElement second = new DomElement("p");
        doc.appendChild(div.appendChild(first).appendChild(new DomElement("span")));
        doc.appendChild(second);
        // Only the two p elements match, listed in document order, first before second.
        CollectedElements found = AppUtils.createFuture((root, e) -> e.tagName.equals("p"), doc);
        assertEquals(Arrays.asList(first, second), found);
        // An element attached to the document resolves to that document's parser, while the
        // detached element below gets a new root with an HtmlBuilder.
        assertSame(doc.parser, AppUtils.getOrCreateRoot(second));
        assertSame(doc.outputOptions, AppUtils.getConfigValue(first));
        assertEquals(HtmlBuilder.class, AppUtils.getOrCreateRoot(new DomElement("a")).builder.getClass());
    }

    @Test
    public void buildUrlOpensConnectionToGivenUrl() throws Exception {
        // Port 0 asks the system for a free port, read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getRawPath().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort();
            // The space in the path is sent percent-encoded as %20.
            assertEquals("/a%20b", AppUtils.buildUrl(url + "/a b").execute());
            // an already encoded URL is sent as it is, not encoded again
            assertEquals("/a%20b", AppUtils.buildUrl(url + "/a%20b?x=a%26b").execute());
        } finally {
            // Stops the server in finally so an assertion failure does not leave it running.
            server.stop(0);
        }
        // Text that is not a URL is rejected when the request is built, before any connection.
        assertThrows(IllegalArgumentException.class, () -> AppUtils.buildUrl("not a url"));
    }
}
