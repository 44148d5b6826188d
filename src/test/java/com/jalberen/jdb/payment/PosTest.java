package com.jalberen.jdb.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.itron.protol.android.BLETerminal;
import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.BluetoothListActivity;
import com.jalberen.jdb.activity.BluetoothPosActivity;
import com.jalberen.jdb.utils.SPManager;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;
import com.zenrebex.pos.library.inter.AFTerminal;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Terminals in Bluetooth range of the payment tests, bound to the seeded merchant. */
public abstract class PosTest extends AppTest {

    static final String AF60 = "00:11:22:33:44:55", AF60_B = "00:11:22:33:44:66", M8S = "00:11:22:33:44:77";
    static final String AF60_SN = "AF60001122334455", AF60_B_SN = "AF60001122334466", M8S_SN = "M8S001122334477";
    /** A 16x8 JBIG image (made with JBIG-KIT's pbmtojbg) of a stroke two pixels wide: black where x / 2 == y. */
    static final String STROKE_JBG = "000001000000001000000008000000020800031cedf260ff023cff02ff02ff02";

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** The in-memory terminals outlive a test: each starts as from the factory. */
    @Before
    public void resetTerminals() {
        opened.clear();
        for (String a : new String[]{AF60, AF60_B}) {
            AFTerminal t = AFTerminal.of(a);
            t.sn = "AF60" + a.replace(":", "");
            t.reachable = true;
            t.signature = "";
            t.display = null;
        }
        BLETerminal t = BLETerminal.of(M8S);
        t.sn = M8S_SN;
        t.reachable = true;
        t.signature = "";
        t.display = null;
    }

    /** Logs in and binds the terminals to the merchant on the server. */
    static void loginWith(String... sns) {
        login(PHONE, PASSWORD);
        for (String sn : sns) {
            assertEquals("0000", callAsMerchant("equipment/bind", "{\"sn\":\"" + sn + "\"}").get("RETURNCODE").getAsString());
        }
    }

    /** Discovery reports the device at address under name. */
    static void found(String address, String name) {
        BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(d).setName(name);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
        waitFor(() -> true);
    }

    /** From the terminal choice, with the first bound terminal sn chosen, to the terminal search. */
    static BluetoothListActivity search(String sn) {
        return search(open(BluetoothPosActivity.class, new Intent()), sn);
    }

    static BluetoothListActivity search(BluetoothPosActivity pos, String sn) {
        waitFor(() -> text(pos, R.id.tv_pos_sn).equals(sn));
        click(pos, R.id.btn_bluetooth_pos_next);
        return follow(pos, BluetoothListActivity.class);
    }

    static void tapRow(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(position).performClick();
    }

    /** Waits for a to start cls; the intent. */
    static Intent started(Activity a, Class<?> cls) {
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), i[0].getComponent().getClassName());
        return i[0];
    }

    /** Waits for a to start cls, and starts it; the finished screens are destroyed, as the system does. */
    static <T extends Activity> T follow(Activity a, Class<T> cls) {
        Intent next = started(a, cls);
        for (ActivityController<?> c : opened) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
        return open(cls, next);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The sure/cancel dialog last shown, after checking its message; tap its action ("重试", "是") with getCancelView. */
    static RxDialogSureCancel dialog(String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(message, ((RxDialogSureCancel) d).getContentView().getText().toString());
        return (RxDialogSureCancel) d;
    }

    static Map<String, String> card(String pan, String money) {
        Map<String, String> card = new HashMap<>();
        card.put("CARDNUMBER", pan);
        card.put("EXPIRED", "2812");
        card.put("TRACK2", pan + "D28122010000012345");
        card.put("MONEY", money);
        return card;
    }
}
