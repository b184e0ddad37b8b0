/*
 * Checks the doctor's report screen against the in-process backend: a completed report with its
 * chat, a pending report, the chat closing after a week, and a case never sent to a doctor. Each
 * case is created through SignedIn and given its premium record directly on the stored case. The
 * activity asks for that record by the caseId extra.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.SignedIn;
import ai.fenvevan.backend.Store;
import ai.fenvevan.retrofit.model.DoctorReport;
import ai.fenvevan.retrofit.model.PatientChat;
import ai.fenvevan.retrofit.model.PremiumCaseResponse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoctorsReportActivityTest {

    /** A case the doctor answered on that day, with one message of the doctor not yet read. */
    private static Store.Case answered(LocalDate day) {
        // Three conditions are passed because add reads exactly the first three entries.
        Store.Case sent = new SignedIn().add("Eczema", "Psoriasis", "Acne");
        PremiumCaseResponse premium = new PremiumCaseResponse();
        premium.setDoctorName("Rahman");
        premium.setDoctorDesignation("Dermatologist");
        premium.setPending(false);
        // The completion time is the given day followed by T09:00:00, the same date-time shape the
        // cases use.
        premium.setDateCompleted(day + "T09:00:00");
        // The demographic uses the nameValuePairs wrapper, the same shape the form test reads
        // back.
        premium.setPatientDemographic("{\"nameValuePairs\":{\"patientName\":\"Asha\",\"patientGender\":\"F\"}}");
        DoctorReport report = new DoctorReport();
        report.setDoctorsDiagnosis("Atopic eczema");
        report.setMedication("Hydrocortisone 1%");
        premium.setDoctorReport(report);
        PatientChat message = new PatientChat();
        message.setOrigin("doctor");
        message.setType("text");
        message.setContent("Apply it twice a day");
        premium.setPatientChat(new ArrayList<>());
        premium.getPatientChat().add(message);
        // The unread flag together with one doctor message is what makes the badge show 1.
        premium.setIsUserUnread(true);
        // Set on the stored case object itself, so the backend serves it without another call.
        sent.premium = premium;
        return sent;
    }

    private static DoctorsReportActivity open(Store.Case shown) {
        DoctorsReportActivity activity = Robolectric.buildActivity(DoctorsReportActivity.class,
                new Intent().putExtra("caseId", shown.id)).setup().get();
        TextView diagnosis = activity.findViewById(R.id.DoctorDaigonsis);
        TextView designation = activity.findViewById(R.id.doctorDesignation);
        // Either label filling in marks the answer as applied: the diagnosis for a finished
        // report, the designation for a pending one.
        Backend.waitFor(() -> diagnosis.getText().length() > 0 || designation.getText().length() > 0);
        return activity;
    }

    private static String text(DoctorsReportActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheReportImagesStepsUnreadBadgeAndOpensTheChat() {
        Store.Case sent = answered(LocalDate.now());
        DoctorsReportActivity activity = open(sent);
        View badge = activity.findViewById(R.id.countNumber);
        // The badge is waited for separately because it may be filled after the report text.
        Backend.waitFor(() -> badge.getVisibility() == View.VISIBLE);

        assertEquals("Asha", text(activity, R.id.patientName));
        assertEquals("Rx: Hydrocortisone 1%", text(activity, R.id.DoctorPrescriptionRx));
        assertEquals("Apply it twice a day", text(activity, R.id.lastChat));
        // This is the case's own date from SignedIn.add, shown as day, month name and year.
        assertEquals("01 May, 2020", text(activity, R.id.date));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageTwo).getVisibility());
        // Only the prefix is checked, since the rest depends on the current day.
        assertTrue(text(activity, R.id.dateCompleted).startsWith("Responded: "));
        assertEquals("1", text(activity, R.id.countNumber));
        activity.findViewById(R.id.chatLayout).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatientChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(sent.id, opened.getStringExtra("caseId"));
    }

    @Test
    public void aPendingCaseShowsAsPending() {
        Store.Case sent = new SignedIn().add("Eczema", "Psoriasis", "Acne");
        // A premium record with nothing set has no doctor, and the screen shows it as in progress.
        sent.premium = new PremiumCaseResponse();
        DoctorsReportActivity activity = open(sent);

        assertEquals("Report in Progress", text(activity, R.id.doctorDesignation));
        assertEquals(View.GONE, activity.findViewById(R.id.doctorName).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.dateCompleted).getVisibility());
    }

    @Test
    public void theChatClosesAWeekAfterTheReport() {
        // Eight days back puts the report past the week limit, so a tap on the chat only shows a
        // toast.
        DoctorsReportActivity activity = open(answered(LocalDate.now().minusDays(8)));
        View badge = activity.findViewById(R.id.countNumber);
        Backend.waitFor(() -> badge.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.chatLayout).performClick();
        assertEquals(activity.getString(R.string.chat_enabled), ShadowToast.getTextOfLatestToast());
        // No started activity confirms that the chat stayed closed.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aCaseNotSentToADoctorHasNoReport() {
        Store.Case free = new SignedIn().add("Eczema", "Psoriasis", "Acne");
        // Uses setup alone rather than open, because open waits for labels that never fill here;
        // the toast is waited for instead.
        Robolectric.buildActivity(DoctorsReportActivity.class, new Intent().putExtra("caseId", free.id)).setup();

        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This case has not been sent to a doctor", ShadowToast.getTextOfLatestToast());
    }
}
