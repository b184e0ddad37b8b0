// Part of the backend replacement, which stands in for the app's own backend (see BackendServer).
package ai.fenvevan.backend;

import ai.fenvevan.retrofit.model.DoctorReport;
import ai.fenvevan.retrofit.model.PatientChat;
import ai.fenvevan.retrofit.model.PatientChatEnabledResponse;
import ai.fenvevan.retrofit.model.PatientChatResponse;
import ai.fenvevan.retrofit.model.PremiumCaseDoctor;
import ai.fenvevan.retrofit.model.PremiumCaseResponse;
import ai.fenvevan.retrofit.model.PremiumCasesList;
import ai.fenvevan.retrofit.model.UnreadCase;
import ai.fenvevan.retrofit.model.UnreadMessages;
import ai.fenvevan.retrofit.model.UserCaseDetail;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * The case history endpoints: cases, a case's detail, the doctor's report and the chat. The
 * doctor's side of a premium case (report, progress, the doctor's messages) is the Store.Case's
 * premium, set by the payment or by a test; the chat closes CHAT_DAYS after the report.
 */
class CaseRoutes {

    static final int CHAT_DAYS = 7;

    static void register(BackendServer backend) {
        Store store = backend.store;
        backend.route("GET", "/cases", request -> {
            List<UserCaseDetail> found = new ArrayList<>();
            for (Store.Case each : store.casesOf(request.user().id)) {
                if (each.premium == null || !"freeCase".equals(request.param("type"))) {
                    found.add(each.detail);
                }
            }
            return found;
        });
        backend.route("GET", "/cases/premium", request -> {
            PremiumCasesList list = new PremiumCasesList();
            list.setPremiumCases(new ArrayList<>());
            for (Store.Case each : store.casesOf(request.user().id)) {
                if (each.premium != null) {
                    PremiumCaseResponse premium = premium(each);
                    PremiumCaseDoctor row = new PremiumCaseDoctor();
                    row.setCaseId(each.id);
                    row.setDate(each.detail.getDate());
                    row.setDoctorName(premium.getDoctorName());
                    row.setDoctorDesignation(premium.getDoctorDesignation());
                    row.setDoctorImagePath(premium.getDoctorImagePath());
                    row.setPending(premium.getPending());
                    row.setIsUserUnread(premium.getIsUserUnread());
                    list.getPremiumCases().add(row);
                }
            }
            return list;
        });
        backend.route("GET", "/cases/unread", request -> {
            UnreadMessages unread = new UnreadMessages();
            unread.setUnreadCases(new ArrayList<>());
            for (Store.Case each : store.casesOf(request.user().id)) {
                if (each.premium != null && Boolean.TRUE.equals(each.premium.getIsUserUnread())) {
                    UnreadCase row = new UnreadCase();
                    row.setId(each.id);
                    unread.getUnreadCases().add(row);
                }
            }
            unread.setUnReadCount(unread.getUnreadCases().size());
            return unread;
        });
        backend.route("GET", "/cases/{id}", request -> Collections.singletonList(found(request).detail));
        backend.route("DELETE", "/cases/{id}", request -> {
            Store.Case found = found(request);
            if (found.premium != null) {
                throw new BackendServer.ApiError(409, "A case sent to a doctor cannot be deleted");
            }
            synchronized (store) {
                store.cases.remove(found);
            }
            return Collections.singletonMap("deleted", found.id);
        });
        backend.route("POST", "/cases/{id}/verify", request -> {
            Store.Case found = found(request);
            if (found.premium != null) {
                throw new BackendServer.ApiError(409, "This case is already with a doctor");
            }
            return found.detail;
        });
        backend.route("GET", "/cases/{id}/report", request -> premium(withDoctor(request)));
        backend.route("GET", "/cases/{id}/chat/enabled", request -> chatEnabled(premium(withDoctor(request))));
        backend.route("GET", "/cases/{id}/chat", request -> {
            PremiumCaseResponse premium = premium(withDoctor(request));
            premium.setIsUserUnread(false);
            PatientChatResponse chat = new PatientChatResponse();
            chat.setPatientChat(premium.getPatientChat());
            return chat;
        });
        backend.route("POST", "/cases/{id}/chat", request -> {
            PremiumCaseResponse premium = openChat(request);
            PatientChat message = request.body(PatientChat.class);
            if (message.getContent() == null || message.getContent().trim().isEmpty()
                    || !("text".equals(message.getType()) || "image".equals(message.getType()))) {
                throw new BackendServer.ApiError(400, "Empty message");
            }
            message.setOrigin("user");
            message.setDate(LocalDateTime.now().withNano(0).toString());
            premium.getPatientChat().add(message);
            premium.setIsDoctorUnread(true);
            return message;
        });
        backend.route("POST", "/cases/{id}/chat/images", request -> {
            openChat(request);
            String image = request.json().has("image") ? request.json().get("image").getAsString() : "";
            if (image.isEmpty()) {
                throw new BackendServer.ApiError(400, "No photo sent");
            }
            synchronized (store) {
                store.chatImages.add(Base64.getDecoder().decode(image));
                return Collections.singletonMap("imageUrl", backend.baseUrl() + "images/chat/" + store.chatImages.size());
            }
        });
        backend.route("GET", "/images/chat/{n}", request -> {
            synchronized (store) {
                for (int i = 0; i < store.chatImages.size(); i++) {
                    if (request.param("n").equals(String.valueOf(i + 1))) {
                        return new BackendServer.RawAnswer("image/jpeg", store.chatImages.get(i));
                    }
                }
            }
            throw new BackendServer.ApiError(404, "No such photo");
        });
    }

    private static Store.Case found(BackendServer.Request request) throws BackendServer.ApiError {
        Store.Case found = request.store.caseOf(request.user().id, request.param("id"));
        if (found == null) {
            throw new BackendServer.ApiError(404, "No such case");
        }
        return found;
    }

    private static Store.Case withDoctor(BackendServer.Request request) throws BackendServer.ApiError {
        Store.Case found = found(request);
        if (found.premium == null) {
            throw new BackendServer.ApiError(404, "This case has not been sent to a doctor");
        }
        return found;
    }

    /** The case's premium side, its unset parts filled as the backend always sends them. */
    private static PremiumCaseResponse premium(Store.Case found) {
        PremiumCaseResponse premium = found.premium;
        if (premium.getPatientChat() == null) {
            premium.setPatientChat(new ArrayList<>());
        }
        if (premium.getDoctorReport() == null) {
            premium.setDoctorReport(new DoctorReport());
        }
        if (premium.getPending() == null) {
            premium.setPending(true);
        }
        if (premium.getDoctorImagePath() == null) {
            premium.setDoctorImagePath("");
        }
        if (premium.getPatientDemographic() == null) {
            premium.setPatientDemographic("{}");
        }
        if (premium.getDate() == null) {
            premium.setDate(found.detail.getDate());
        }
        return premium;
    }

    /** Open while the doctor works on the case and for CHAT_DAYS after the report. */
    private static PatientChatEnabledResponse chatEnabled(PremiumCaseResponse premium) {
        PatientChatEnabledResponse answer = new PatientChatEnabledResponse();
        String completed = premium.getDateCompleted();
        answer.setEnabled(premium.getPending() || completed == null
                || !LocalDate.parse(completed.substring(0, 10)).plusDays(CHAT_DAYS).isBefore(LocalDate.now()));
        answer.setMessage(answer.getEnabled() ? "" : "The chat closes " + CHAT_DAYS + " days after the doctor's report");
        return answer;
    }

    private static PremiumCaseResponse openChat(BackendServer.Request request) throws BackendServer.ApiError {
        PremiumCaseResponse premium = premium(withDoctor(request));
        if (!chatEnabled(premium).getEnabled()) {
            throw new BackendServer.ApiError(403, chatEnabled(premium).getMessage());
        }
        return premium;
    }
}
