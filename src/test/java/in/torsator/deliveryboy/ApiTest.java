/*
 * Calls DataManager directly and checks status codes and fields against the seeded server state
 * that AppTest resets before each test. AppTest's call waits on the main looper for each reply.
 * Registration and password reset print their secrets only to the server's console, so printed
 * captures System.out around a request and pulls the value out with a regex. The three tests cover
 * registration with an OTP, password reset and change, and the profile, work status, payout and
 * total calls.
 */
package in.torsator.deliveryboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import in.torsator.deliveryboy.model.Model;
import in.torsator.deliveryboy.utils.DataManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The DataManager calls that no screen makes, against the server stand-in's state. */
public class ApiTest extends AppTest {

    private static String status(Model model) {
        return model.getStatusCode();
    }

    /** Runs request and returns what the server printed on its console, matched by pattern. */
    private static String printed(String pattern, Request request) throws Exception {
        // System.out is swapped for the whole JVM, so anything printed during the request is
        // captured. The finally block restores it even when the request throws.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer before it is read.
        System.setOut(new PrintStream(console, true));
        try {
            request.run();
        } finally {
            System.setOut(out);
        }
        Matcher matcher = Pattern.compile(pattern).matcher(console.toString());
        // Returns group 1 of the first match, or null when nothing matching was printed.
        return matcher.find() ? matcher.group(1) : null;
    }

    @Test
    public void registrationTakesTheOtpFromTheConsoleThenLogsIn() throws Exception {
        DataManager api = DataManager.getDataManager();
        // A pincode that is served returns its district, and one that is not gets "400". sendOtp
        // for a number that already has an account is refused.
        assertEquals("Madurai", call(cb -> api.checkPincode(cb, "625002")).getDistrictData());
        assertEquals("400", status(call(cb -> api.checkPincode(cb, "110001"))));
        assertEquals("400", status(call(cb -> api.sendOtp(cb, "9000000001"))));

        assertNotNull(printed("OTP for 9123456789: (\\d+)", () -> call(cb -> api.sendOtp(cb, "9123456789"))));
        // The resent OTP is the one registration must use.
        String resent = printed("OTP for 9123456789: (\\d+)", () -> call(cb -> api.resendOtp(cb, "9123456789")));
        // Picks a code that surely differs from the real one: "0001" if the real one is "0000",
        // otherwise "0000".
        String wrong = resent.equals("0000") ? "0001" : "0000";
        assertEquals("400", status(call(cb -> api.registration(cb, "Vel", "9123456789", "625002", "Madurai", "Madurai", "1 Main Road", "vel123", wrong, "", "vel.jpg", "", "dl_vel.jpg"))));
        Model registered = call(cb -> api.registration(cb, "Vel", "9123456789", "625002", "Madurai", "Madurai", "1 Main Road", "vel123", resent, "", "vel.jpg", "", "dl_vel.jpg"));
        assertEquals("Vel", registered.getProfileData().getName());
        assertEquals("9123456789", call(cb -> api.login(cb, "9123456789", "vel123", "")).getProfileData().getMobile());
        // Once registered, the number is taken, so a new OTP request is refused.
        assertEquals("400", status(call(cb -> api.sendOtp(cb, "9123456789"))));
    }

    @Test
    public void passwordsCanBeResetAndChanged() throws Exception {
        DataManager api = DataManager.getDataManager();
        assertEquals("400", status(call(cb -> api.forgotPassword(cb, "9999999999"))));
        // The printed new password replaces the old one, which the next line shows no longer logs
        // in.
        String password = printed("New password for 9000000002: (\\d+)", () -> call(cb -> api.forgotPassword(cb, "9000000002")));
        assertEquals("400", status(call(cb -> api.login(cb, "9000000002", "suresh123", ""))));
        String token = call(cb -> api.login(cb, "9000000002", password, "")).getProfileData().getToken();

        // An empty new password is refused; an unknown token is refused too, further below.
        assertEquals("400", status(call(cb -> api.changepassword(cb, token, ""))));
        assertEquals("200", status(call(cb -> api.changepassword(cb, token, "suresh456"))));
        assertEquals("200", status(call(cb -> api.login(cb, "9000000002", "suresh456", ""))));
        assertEquals("400", status(call(cb -> api.changepassword(cb, "unknown", "x"))));
    }

    @Test
    public void profileWorkStatusPayoutsAndTotalsComeFromTheState() throws Exception {
        DataManager api = DataManager.getDataManager();
        String token = call(cb -> api.login(cb, "9000000001", "ravi123", "")).getProfileData().getToken();
        assertEquals("400", status(call(cb -> api.checkworkstatus(cb, "unknown"))));
        // Reads the seeded "1", sets "0", then reads it back to show the change is stored.
        assertEquals("1", call(cb -> api.checkworkstatus(cb, token)).getProfileData().getWork_status());
        assertEquals("0", call(cb -> api.workstatus(cb, token, "0")).getProfileData().getWork_status());
        assertEquals("0", call(cb -> api.checkworkstatus(cb, token)).getProfileData().getWork_status());
        // Null arguments leave those fields as they were: name and city change while the address
        // keeps its value.
        Model profile = call(cb -> api.profile(cb, token, "Ravi K", null, null, null, null, "Tirunelveli", null));
        assertEquals("Ravi K Tirunelveli 12 Market Road", profile.getProfileData().getName() + " " + profile.getProfileData().getCity() + " " + profile.getProfileData().getAddress());

        Model payouts = call(cb -> api.payouts(cb, token));
        assertEquals(1, payouts.getPayOuts().size());
        // Joining the four totals into one string makes a failure show all of them at once.
        assertEquals("2 70 30 40", payouts.getTotalOrders() + " " + payouts.getTotalEarning() + " " + payouts.getLastPaid() + " " + payouts.getAmountDue());
        Model totals = call(cb -> api.totaldeliveredordersandsubscriptions(cb, token, "2026-12-01", "2026-12-04"));
        assertEquals("1 1", totals.getTotalorders() + " " + totals.getTotalsubscriptions());
        assertEquals(1, call(cb -> api.versionCheck(cb)).getVersionCode());
    }

    /**
     * Like Runnable but allowed to throw, so call's InterruptedException passes through printed.
     */
    private interface Request {
        void run() throws Exception;
    }
}
