/*
 * Checks how the http billing check marks a copy as a trial. Before each test, the JVM's HTTP
 * proxy is pointed at a loopback BillingServer, so the check talks only to that server. One test
 * expects a plain answer of 0 to mean a trial; the other makes the server fail and expects no
 * trial.
 */
package orz.Car.com;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The billing check, against the loopback stand-in set as the JVM's HTTP proxy. */
public class HttpTest {

	private BillingServer billing;

	@Before
	public void proxy() throws Exception {
		billing = new BillingServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(billing.port()));
	}

	@After
	public void noProxy() {
		// Clearing both properties stops later tests in the same JVM from sending HTTP through a
		// server that is being closed.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		billing.close();
	}

	@Test
	public void anUnpaidCopyIsATrial() throws InterruptedException {
		http check = new http();
		check.join(10000);
		assertTrue(check.isOK);
		assertTrue(check.isTry);
	}

	@Test
	public void anErrorStatusIsNoTrial() throws InterruptedException {
		billing.failWith(500);
		http check = new http();
		check.join(10000);
		assertTrue(check.isOK);
		assertFalse(check.isTry);
	}
}
