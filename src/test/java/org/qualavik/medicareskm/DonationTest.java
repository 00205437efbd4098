/*
 * Covers a donor's donation list, its receipts and the collect form. Before each test the user
 * signs in with the marketing rights, get_donations is answered with one receipt, and
 * DonationsActivity is built around the donor from MarketingTest.DONOR. collect() answers the four
 * list endpoints and the post, taps the add button and waits for five requests and a closed
 * loading dialog; the tests then fill the form, save it and read the posted JSON from the last
 * recorded request. Validation messages are read through tooltip(), success through the newest
 * dialog's message.
 */
package org.qualavik.medicareskm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.qualavik.medicareskm.MarketingTest.pick;
import static org.qualavik.medicareskm.MarketingTest.text;
import static org.qualavik.medicareskm.MarketingTest.tooltip;
import static org.qualavik.medicareskm.MarketingTest.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.qualavik.medicareskm.components.common.components.guides.views.DocumentViewActivity;
import org.qualavik.medicareskm.components.marketing.data.models.Donor;
import org.qualavik.medicareskm.components.marketing.views.DonationsActivity;
import org.qualavik.medicareskm.data.models.User;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A donor's donations, their receipts and collecting a donation. */
public class DonationTest extends ServerTest {
    /**
     * Set afresh by openDonations before every test.
     */
    private Activity donations;

    @Before
    public void openDonations() throws Exception {
        signIn(User.Right.MARKETING_MENU, User.Right.DONOR_DONATION);
        answer("marketing/get_donations", ok("[{\"RECEIPT_NO\": \"R-101\", \"RECEIVED_BY\": \"SALEEM\", \"CURRENCY\": \"PKR\", \"AMOUNT\": \"5000\","
                + " \"DONATION_TYPE\": \"ZAKAT\", \"TRANS_DATE\": \"2026-03-14 10:15:00\"}]"));
        donations = Robolectric.buildActivity(DonationsActivity.class, new Donor(new JSONObject(MarketingTest.DONOR))
                .putIntoIntent(new Intent(RuntimeEnvironment.getApplication(), DonationsActivity.class))).setup().get();
    }

    private View firstDonation() {
        final RecyclerView list = donations.findViewById(R.id.app_list);
        // List rows are bound after the reply arrives, so this waits until position 0 has a view
        // holder.
        Dart.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The collect screen, opened by the "+" button, with its lists loaded. */
    private Activity collect() throws Exception {
        answer("marketing/get_donation_types", ok("[{\"DONATION_TYPE_ID\": \"3\", \"DONATION_TYPE\": \"ZAKAT\", \"DONATION_GROUP_ID\": 2},"
                + " {\"DONATION_TYPE_ID\": \"1\", \"DONATION_TYPE\": \"QURBANI\", \"DONATION_GROUP_ID\": 42}]"));
        answer("marketing/get_banks", ok("[{\"BANK_ID\": \"11\", \"BANK\": \"NATIONAL BANK\"}]"));
        answer("marketing/get_payment_modes", ok("[{\"PAY_MODE_ID\": \"001007\", \"PAY_MODE\": \"CASH\"}, {\"PAY_MODE_ID\": \"001008\", \"PAY_MODE\": \"CHEQUE\"}]"));
        answer("marketing/get_currencies", ok("[{\"CURRENCY_ID\": \"001\", \"CURRENCY\": \"PAKISTANI RUPEE\", \"EXCHANGE_RATE\": \"1\"}]"));
        answer("marketing/post_donation", ok("\"R-900\""));
        // Waiting for the first row makes sure get_donations was already sent, so the count below
        // starts from it.
        firstDonation();
        tap(donations.findViewById(R.id.add_donation));
        final Activity form = next(donations);
        // Five requests are get_donations plus the four lists answered above; the loading dialog
        // closing marks the lists as applied.
        Dart.idleUntil(() -> server.requests.size() == 5 && !ShadowDialog.getLatestDialog().isShowing());
        return form;
    }

    private void save(Activity form) {
        tap(form.findViewById(R.id.btn_save_donation));
    }

    private String collected() {
        // The post runs in the background, so this waits for the success text rather than reading
        // it at once.
        Dart.idleUntil(() -> message().startsWith("Donation collected"));
        return message();
    }

    private static String message() {
        final TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // An empty string when the latest dialog has no message view keeps startsWith in
        // collected() from failing on null.
        return message == null ? "" : message.getText().toString();
    }

    private JSONObject posted() throws Exception {
        // The last recorded request is the post made by save, so its body holds the submitted
        // fields.
        return new JSONObject(server.requests.get(server.requests.size() - 1).body);
    }

    @Test
    public void aDonorsDonationsListAndTheirReceiptOpens() throws Exception {
        answer("marketing/get_donation_receipt", report("receipt.pdf"));
        assertEquals("R-101", ((TextView) firstDonation().findViewById(R.id.text_receipt_no)).getText().toString());
        assertEquals("5000", ((TextView) firstDonation().findViewById(R.id.text_amount)).getText().toString());
        // Donor id 5001 comes from MarketingTest.DONOR and is the only parameter of the list
        // request.
        assertEquals("P_DONOR_ID=5001", server.requests.get(0).query);

        tap(firstDonation());
        assertEquals(DocumentViewActivity.class.getName(), started(donations).getComponent().getClassName());
        assertEquals("/rest/marketing/get_donation_receipt", server.requests.get(1).path);
        // The receipt request is the second one, carrying the tapped row's receipt number and the
        // same donor id.
        assertEquals("P_RECEIPT_NO=R-101&P_DONOR_ID=5001", server.requests.get(1).query);
    }

    @Test
    public void aChequeDonationNeedsBankAndChequeNumber() throws Exception {
        final Activity form = collect();
        // Bank and cheque fields start hidden; picking payment mode 1, CHEQUE with id 001008,
        // shows them.
        assertFalse(form.findViewById(R.id.text_bank).isShown() || form.findViewById(R.id.input_check_no).isShown());
        assertTrue(seen(form.findViewById(R.id.input_amount)));
        pick(form, R.id.text_payment_mode, 1);
        assertTrue(seen(form.findViewById(R.id.text_bank)) && seen(form.findViewById(R.id.input_check_no)));

        // Each save stops at the first failed check, so the messages come in order: amount, bank,
        // cheque number.
        save(form);
        assertEquals("Amount cannot be zero", tooltip());
        type(form, R.id.input_amount, "5000");
        save(form);
        assertEquals("Please select bank", tooltip());
        pick(form, R.id.text_bank, 0);
        save(form);
        assertEquals("Please enter check number", tooltip());
        type(form, R.id.input_check_no, "CHQ-4471");
        save(form);

        assertEquals("Donation collected with receipt number R-900", collected());
        final JSONObject body = posted();
        assertEquals("001008", body.getString("P_MODE_ID"));
        assertEquals("11", body.getString("P_BANK_ID"));
        assertEquals("CHQ-4471", body.getString("P_CHEQUE_NO"));
        assertEquals("5000", body.getString("P_AMOUNT"));
        assertEquals("5001", body.getString("P_DONOR_ID"));

        // Confirming the success dialog closes the form with result code 1.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(form.isFinishing());
        assertEquals(1, shadowOf(form).getResultCode());
    }

    @Test
    public void aQurbaniDonationPostsItsAnimals() throws Exception {
        // Three animals: id 1 GOAT at 40000, id 2 COW SHARE at 25000, id 3 COW at 170000.
        answer("marketing/get_animals", ok("[{\"ANIMAL_ID\": \"1\", \"QURBANI_DESCRIPTION\": \"GOAT\", \"PRICE\": 40000, \"QURBANI_SETUP_ID\": \"9\"},"
                + " {\"ANIMAL_ID\": \"2\", \"QURBANI_DESCRIPTION\": \"COW SHARE\", \"PRICE\": 25000, \"QURBANI_SETUP_ID\": \"9\"},"
                + " {\"ANIMAL_ID\": \"3\", \"QURBANI_DESCRIPTION\": \"COW\", \"PRICE\": 170000, \"QURBANI_SETUP_ID\": \"9\"}]"));
        final Activity form = collect();
        assertFalse(form.findViewById(R.id.input_cow_share_quantity).isShown());
        // Type 1 is QURBANI, which loads the animals and fills the cow share field.
        pick(form, R.id.text_donation_type, 1);
        Dart.idleUntil(() -> text(form, R.id.input_cow_share).equals("COW SHARE"));
        assertTrue(seen(form.findViewById(R.id.input_cow_share_quantity)));

        type(form, R.id.input_cow_share_quantity, "7");
        // Seven shares are refused with a tooltip, six being the most allowed.
        assertEquals("Cow share cannot be greater than 6", tooltip());
        type(form, R.id.input_cow_share_quantity, "2");
        type(form, R.id.input_sheep_quantity, "1");
        // The amount is derived from the quantities: 2 cow shares × 25000 + 1 × 40000 = 90000.
        assertEquals("90000", text(form, R.id.input_amount));
        save(form);

        assertEquals("Donation collected with receipt number R-900", collected());
        final JSONArray animals = posted().getJSONArray("P_QURBANI_DETAIL");
        // Only the two animals given a quantity are posted: the sheep quantity goes out as animal
        // 1 with quantity 1, then the cow share as animal 2 with quantity 2 at 25000.
        assertEquals(2, animals.length());
        assertEquals("1", animals.getJSONObject(0).getString("P_ANIMAL_ID"));
        assertEquals(1, animals.getJSONObject(0).getInt("P_QUANTITY"));
        assertEquals("2", animals.getJSONObject(1).getString("P_ANIMAL_ID"));
        assertEquals(2, animals.getJSONObject(1).getInt("P_QUANTITY"));
        assertEquals(25000, animals.getJSONObject(1).getInt("P_UNIT_PRICE"));
        assertEquals("90000", posted().getString("P_AMOUNT"));
    }

    @Test
    public void aQurbaniWithoutItsThreeAnimalsIsNotPosted() throws Exception {
        // The cow share animal, id 2, is left out of this reply.
        answer("marketing/get_animals", ok("[{\"ANIMAL_ID\": \"1\", \"QURBANI_DESCRIPTION\": \"GOAT\", \"PRICE\": 40000, \"QURBANI_SETUP_ID\": \"9\"},"
                + " {\"ANIMAL_ID\": \"3\", \"QURBANI_DESCRIPTION\": \"COW\", \"PRICE\": 170000, \"QURBANI_SETUP_ID\": \"9\"}]"));
        final Activity form = collect();
        type(form, R.id.input_amount, "5000");
        pick(form, R.id.text_donation_type, 1);
        // The sixth request is get_animals, sent after the five that collect() waited for.
        Dart.idleUntil(() -> server.requests.size() == 6);
        settle();
        save(form);
        // Saving is refused with this message and, as the count staying at 6 shows, nothing is
        // posted.
        assertEquals("Animal details are not loaded yet", tooltip());
        settle();
        assertEquals(6, server.requests.size());
    }
}
