/*
 * Employee cafe tests that answer each cafe endpoint, open the screen by route, and check both the
 * queries the app sent and what it shows. bill() sets up the receivables reply shared by two
 * tests. The menu test changes the day, then the cafe, then refreshes, and checks that the last
 * query keeps both choices. The report test opens two reports from the employee hub and checks
 * each date range.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

import org.junit.Test;
import org.qualavik.medicareskm.components.employee.components.cafe.views.CafeBillActivity;
import org.qualavik.medicareskm.components.employee.components.cafe.views.CafeMenuActivity;
import org.qualavik.medicareskm.components.employee.views.EmployeeMenuActivity;

/** The cafe menu, my cafe bill with its invoices, and my cafe and laundry reports. */
public class CafeTest extends EmployeeTest {

    /**
     * Answers get_receivables with two invoices and a limit, opens the bill route and waits for
     * three rows: the limit chart first, then one row per invoice, which is why the invoices sit
     * at rows 1 and 2.
     */
    private RecyclerView bill() throws Exception {
        answer("cafe/get_receivables", ok("{\"receivables\": ["
                + "{\"INVOICE_NO\": \"INV-1\", \"INVOICE_DATE\": \"2026-12-14 13:05:00\", \"CAFE_NAME\": \"STAFF CAFE - LHR\", \"CASHIER_NAME\": \"CASHIER ONE\", \"NO_OF_ITEMS\": \"2\", \"TOTAL_AMOUNT\": \"450\"},"
                + "{\"INVOICE_NO\": \"INV-2\", \"INVOICE_DATE\": \"2026-12-15 13:10:00\", \"CAFE_NAME\": \"STAFF CAFE - LHR\", \"CASHIER_NAME\": \"CASHIER TWO\", \"NO_OF_ITEMS\": \"1\", \"TOTAL_AMOUNT\": \"120\"}],"
                + " \"limit\": {\"ALREADY_AVAILED_LIMIT\": \"1200\", \"AVAILABLE_LIMIT\": \"3800\", \"TOTAL\": 5000}}"));
        final RecyclerView list = ((CafeBillActivity) route("cafeCreditBills")).findViewById(R.id.app_list);
        await(list, 3);
        return list;
    }

    @Test
    public void showsTheMenuOfTheDefaultCafeAndThePickedDay() throws Exception {
        answer("cafe/get_cafe_item_categories", ok("[{\"ITEM_GROUP_ID\": \"254\", \"DESCRIPTION\": \"Pak & Chinese\"}, {\"ITEM_GROUP_ID\": \"255\", \"DESCRIPTION\": \"Bakery\"}]"));
        answer("cafe/get_cafe_list", ok("[{\"ORDER_LOCATION_ID\": \"177\", \"DESCRIPTION\": \"STAFF CAFE - LHR\"}, {\"ORDER_LOCATION_ID\": \"178\", \"DESCRIPTION\": \"MAIN CAFE - LHR\"}]"));
        answer("cafe/get_cafe_menu", ok("[{\"ITEM_ID\": \"1\", \"ITEM_DESC\": \"Chicken karahi\"}, {\"ITEM_ID\": \"2\", \"ITEM_DESC\": \"Fried rice\"}]"));
        final CafeMenuActivity menu = route("cafeMenu");
        final RecyclerView list = menu.findViewById(R.id.app_list);
        // The menu query carries the first cafe id, 177, and the first category id, 254, so the
        // test waits for it before counting rows.
        Dart.idleUntil(() -> server.requests.stream().anyMatch(r -> r.query.contains("P_ORDER_LOCATION=177&P_GROUP_ID=254")));
        await(list, 2);
        assertEquals("P_LOCATION=001&P_ORDER_LOCATION=177", server.requests.stream().filter(r -> r.path.endsWith("get_cafe_item_categories")).findFirst().get().query);
        assertEquals("Chicken karahi", text(row(list, 0), R.id.text_item_description));
        assertEquals("STAFF CAFE - LHR", menu.getTitle().toString());

        ((com.google.android.material.navigation.NavigationView) menu.findViewById(R.id.nav_filter)).getMenu().performIdentifierAction(R.id.filter_friday, 0);
        // A request of the first load may still come in before the picked day's.
        Dart.idleUntil(() -> server.requests.get(server.requests.size() - 1).query.startsWith("P_DAY_ID=FRIDAY"));
        assertEquals("P_DAY_ID=FRIDAY&P_LOCATION_ID=001&P_ORDER_LOCATION=177&P_GROUP_ID=254", server.requests.get(server.requests.size() - 1).query);
        // The subtitle joins the category description and the day with " , ".
        assertEquals("Pak & Chinese , Friday", menu.getSupportActionBar().getSubtitle().toString());

        // A pull to refresh after the user picked another café keeps it and the picked day.
        ((com.google.android.material.navigation.NavigationView) menu.findViewById(R.id.nav_filter)).getMenu().performIdentifierAction(R.id.filter_location, 0);
        // The cafe picker is a popup whose content is a ListView; clicking position 1 picks the
        // second cafe, 178.
        final ListView cafes = (ListView) shadowOf(menu.getApplication()).getLatestPopupWindow().getContentView();
        cafes.performItemClick(null, 1, cafes.getAdapter().getItemId(1));
        settle();
        final int before = server.requests.size();
        // The refresh listener is a private field of SwipeRefreshLayout, read by reflection to
        // start a refresh as a pull gesture would.
        final java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(menu.findViewById(R.id.swipe_refresh))).onRefresh();
        // A refresh sends three requests; the last is the menu, which must now hold day FRIDAY and
        // cafe 178.
        Dart.idleUntil(() -> server.requests.size() == before + 3);
        settle();
        assertEquals("P_DAY_ID=FRIDAY&P_LOCATION_ID=001&P_ORDER_LOCATION=178&P_GROUP_ID=254", server.requests.get(server.requests.size() - 1).query);
        assertEquals("MAIN CAFE - LHR", menu.getTitle().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void showsMyBillWithTheLimitChart() throws Exception {
        final RecyclerView list = bill();
        // The bill's first request carries the employee code, C for cafe, location 001 and the
        // first cafe, 177.
        assertEquals("P_EMPLOYEE_CODE=" + MRNO + "&P_CAFE_LAUNDRY=C&P_LOCATION_ID=001&P_ORDER_LOCATION_ID=177", server.requests.get(0).query);
        final PieChart chart = row(list, 0).findViewById(R.id.view_bill_graph);
        // DataSet keeps its entries in the field mEntries, read by reflection. The slices are the
        // availed 1200 and the available 3800 of the 5000 total, in that order.
        final java.lang.reflect.Field entries = DataSet.class.getDeclaredField("mEntries");
        entries.setAccessible(true);
        final List<Entry> slices = (List<Entry>) entries.get(chart.getData().getDataSets().get(0));
        assertEquals(1200f, slices.get(0).getY(), 0f);
        assertEquals(3800f, slices.get(1).getY(), 0f);
        assertEquals("CASHIER ONE", text(row(list, 1), R.id.text_cashier));
        assertEquals("120 Rs.", text(row(list, 2), R.id.text_total_price));
    }

    @Test
    public void opensTheTappedInvoice() throws Exception {
        final RecyclerView list = bill();
        answerFile("employee_reports/get_receivables_invoice", "invoice.pdf");
        row(list, 2).performClick();
        // The invoice request carries INV-2, so row 2 maps to the second invoice in the reply.
        assertEquals("P_USER_MRNO=" + MRNO + "&P_ORDER_LOCATION_ID=177&P_TERMINAL=WLSD&P_OBJECT_CODE=S88REP00001&P_LOCATION_ID=001"
                + "&P_INVOICE_NO=INV-2&P_USER_NAME=Sample%20User", request(2).query);
        assertOpens("invoice.pdf");
    }

    @Test
    public void opensMyCafeAndLaundryReportsOfThePickedMonth() throws Exception {
        answerFile("employee_reports/get_cafe_purchase_detail", "purchases.pdf");
        final EmployeeMenuActivity hub = hub();
        tap(hub, R.id.view_cafe_reports);
        // Month index 1 gives a range one month later than index 0; each range runs from the 21st
        // of one month to the 20th of the next.
        pickMonth(1);
        assertTrue(request(1).query, server.requests.get(0).query.startsWith("P_CAFE_LAUNDRY=C&P_USER_MRNO=" + MRNO));
        assertTrue(server.requests.get(0).query.endsWith("&P_FROM_DATE=21-NOV-2026&P_TO_DATE=20-DEC-2026"));
        assertOpens("purchases.pdf");

        tap(hub, R.id.view_laundry);
        pickMonth(0);
        // Each report run adds two requests, so the laundry run ends at four and its first request
        // is index 2.
        Dart.idleUntil(() -> server.requests.size() == 4);
        assertTrue(server.requests.get(2).query, server.requests.get(2).query.startsWith("P_CAFE_LAUNDRY=L&"));
        assertTrue(server.requests.get(2).query.endsWith("&P_FROM_DATE=21-OCT-2026&P_TO_DATE=20-NOV-2026"));
    }
}
