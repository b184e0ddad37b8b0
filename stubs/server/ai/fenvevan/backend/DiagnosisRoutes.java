// Part of the backend replacement, which stands in for the app's own backend (see BackendServer).
package ai.fenvevan.backend;

import ai.fenvevan.retrofit.model.Medicine;
import ai.fenvevan.retrofit.model.QuesReceiveResponse;
import ai.fenvevan.retrofit.model.SuccessResponse;
import ai.fenvevan.retrofit.model.UserCaseDetail;
import ai.fenvevan.retrofit.model.UserIPResponse;
import ai.fenvevan.retrofit.model.end.EndMessage;
import ai.fenvevan.retrofit.model.end.Result;
import ai.fenvevan.retrofit.model.end.ResultMessage;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The diagnosis endpoints: the question chat, the photo upload, the results, medicines and treatment. */
class DiagnosisRoutes {

    /** A diagnosis in progress: the answers so far and the photos sent. */
    static class Chat {
        final String userId;
        final Map<String, String> answers = new HashMap<>();
        final List<byte[]> images = new ArrayList<>();
        int step;

        Chat(String userId) {
            this.userId = userId;
        }
    }

    static void register(BackendServer backend) {
        Map<String, Chat> chats = new ConcurrentHashMap<>();

        // The current question of the user's diagnosis; a new diagnosis when no chat id is given.
        backend.route("POST", "/diagnosis/question", request -> {
            String id = text(request.json(), "currChatId");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
                chats.put(id, new Chat(request.user().id));
            }
            return question(id, chat(chats, request, id));
        });

        // Takes the answer to the current question and gives the next one.
        backend.route("POST", "/diagnosis/answer", request -> {
            JsonObject body = request.json();
            String id = text(body, "currChatId");
            Chat chat = chat(chats, request, id);
            String[] asked = chat.step < DiagnosisData.QUESTIONS.length ? DiagnosisData.QUESTIONS[chat.step] : null;
            String answer = text(body, "userResponse");
            if (asked == null || asked[2] == null || !Arrays.asList(asked[2].split("\\|")).contains(answer)) {
                throw new BackendServer.ApiError(400, "Please choose one of the options");
            }
            chat.answers.put(asked[0], answer);
            chat.step++;
            return question(id, chat);
        });

        // The finished diagnosis: its conditions ranked by the answers' points, kept as a case.
        backend.route("POST", "/diagnosis/result", request -> {
            Chat chat = chat(chats, request, text(request.json(), "currChatId"));
            if (chat.step < DiagnosisData.QUESTIONS.length) {
                throw new BackendServer.ApiError(400, "Please answer every question first");
            }
            List<Result> ranked = rank(chat.answers);
            UserCaseDetail detail = new UserCaseDetail();
            detail.setItch(chat.answers.get("itch"));
            detail.setOozing(chat.answers.get("oozing"));
            detail.setPain(chat.answers.get("pain"));
            detail.setPredictedCondition1(ranked.get(0).getName());
            detail.setPredictedCondition2(ranked.get(1).getName());
            detail.setPredictedCondition3(ranked.get(2).getName());
            detail.setPredictedConfidence1(ranked.get(0).getValue());
            detail.setPredictedConfidence2(ranked.get(1).getValue());
            detail.setPredictedConfidence3(ranked.get(2).getValue());
            detail.setWikiLink1(ranked.get(0).getWiki());
            detail.setWikiLink2(ranked.get(1).getWiki());
            detail.setWikiLink3(ranked.get(2).getWiki());
            detail.setImages(new ArrayList<>());
            detail.setDate(LocalDate.now().toString());
            detail.setChannel("android");
            detail.setPremium(false);
            chats.values().remove(chat);
            ResultMessage message = new ResultMessage();
            message.setResult(ranked.subList(0, 3));
            EndMessage end = new EndMessage();
            Store.Case kept = request.store.addCase(chat.userId, detail);
            for (byte[] photo : chat.images) {
                keep(backend, kept, photo);
            }
            end.setChatId(kept.id);
            end.setMessageType("END");
            end.setMessage(message);
            return end;
        });

        // A photo (base64 in "image") for the diagnosis in progress (kept under its case once the
        // result makes one) or for a case of the user (answers the photo's address).
        backend.route("POST", "/cases/{caseId}/images", request -> {
            String id = request.param("caseId");
            byte[] photo = picture(text(request.json(), "image"));
            Chat chat = chats.get(id);
            Store.Case found = request.store.caseOf(request.user().id, id);
            SuccessResponse<String> answer = new SuccessResponse<>();
            if (chat != null && chat.userId.equals(request.user().id)) {
                chat.images.add(photo);
                if (chat.step < DiagnosisData.QUESTIONS.length && DiagnosisData.QUESTIONS[chat.step][2] == null) {
                    chat.step++;
                }
            } else if (found != null) {
                answer.data = keep(backend, found, photo);
            } else {
                throw new BackendServer.ApiError(404, "No such case");
            }
            return answer;
        });

        // A case's photo by its "imageId" header, for the case's owner (the session token in "token") only.
        backend.route("GET", "/image/", request -> {
            String token = request.headers.getFirst("token");
            Store.User owner = token == null ? null : request.store.userByToken(BackendServer.decode(token));
            if (owner == null) {
                throw new BackendServer.ApiError(401, "Please sign in again");
            }
            String imageId = String.valueOf(request.headers.getFirst("imageId"));
            Store.Case found = request.store.caseOf(owner.id, imageId.split("-")[0]);
            byte[] photo = found == null ? null : found.photos.get(imageId);
            if (photo == null) {
                throw new BackendServer.ApiError(404, "No such photo");
            }
            return new BackendServer.RawAnswer(BackendServer.pictureType(photo), photo);
        });

        // The medicines of a category (and sub-category); every medicine when no category is given.
        // A condition's name, as the result screen sends it, stands for its medicine category.
        backend.route("GET", "/medicines", request -> {
            String category = request.params.getOrDefault("category", "");
            String sub = request.params.getOrDefault("subCategory", "");
            for (String[] condition : DiagnosisData.CONDITIONS) {
                if (condition[0].equals(category)) {
                    String[] key = condition[1].split("/");
                    category = key[0];
                    sub = key.length > 1 ? key[1] : "";
                }
            }
            List<Medicine> found = new ArrayList<>();
            for (String[] row : DiagnosisData.MEDICINES) {
                if (category.isEmpty() || row[0].equals(category) && (sub.isEmpty() || row[1].equals(sub))) {
                    Medicine medicine = new Medicine();
                    medicine.setName(row[2]);
                    medicine.setDescription(row[3]);
                    found.add(medicine);
                }
            }
            return found;
        });

        // The treatment advice of the primary and secondary conditions.
        backend.route("POST", "/treatment", request -> {
            request.user();
            JsonObject body = request.json();
            StringBuilder advice = new StringBuilder();
            for (String name : new String[]{text(body, "primaryCondition"), text(body, "secondaryCondition")}) {
                for (String[] condition : DiagnosisData.CONDITIONS) {
                    if (condition[0].equals(name)) {
                        advice.append(name).append(": ").append(condition[4]).append("\n\n");
                    }
                }
            }
            if (advice.length() == 0) {
                throw new BackendServer.ApiError(404, "No treatment found for these conditions");
            }
            SuccessResponse<String> answer = new SuccessResponse<>();
            answer.data = advice.toString().trim();
            return answer;
        });

        // How a doctor can prescribe for a case of the user.
        backend.route("POST", "/treatment/online", request -> {
            Store.Case found = request.store.caseOf(request.user().id, text(request.json(), "currChatId"));
            if (found == null) {
                throw new BackendServer.ApiError(404, "No such case");
            }
            SuccessResponse<String> answer = new SuccessResponse<>();
            answer.data = "A doctor can review your case (" + found.detail.getPredictedCondition1()
                    + ") and prescribe online: choose \"Verify with doctor\" on your results.";
            return answer;
        });

        // Whether a case of the user is premium already.
        backend.route("GET", "/diagnosis/cases/{caseId}/premium", request -> {
            Store.Case found = request.store.caseOf(request.user().id, request.param("caseId"));
            if (found == null) {
                throw new BackendServer.ApiError(404, "No such case");
            }
            SuccessResponse<Boolean> answer = new SuccessResponse<>();
            answer.data = found.premium != null;
            return answer;
        });

        // The user's country, from the phone number on the account ("bd" for +880).
        backend.route("POST", "/diagnosis/country", request -> {
            String phone = request.user().phone;
            return new UserIPResponse(phone != null && phone.startsWith("+880") ? "bd" : "other");
        });
    }

    private static Chat chat(Map<String, Chat> chats, BackendServer.Request request, String id)
            throws BackendServer.ApiError {
        Chat chat = chats.get(id);
        if (chat == null || !chat.userId.equals(request.user().id)) {
            throw new BackendServer.ApiError(404, "This diagnosis is over; please start again");
        }
        return chat;
    }

    /** The decoded photo of a base64 text; refused when it is no picture. */
    private static byte[] picture(String base64) throws BackendServer.ApiError {
        try {
            byte[] photo = Base64.getDecoder().decode(base64);
            if (BackendServer.pictureType(photo) != null) {
                return photo;
            }
        } catch (IllegalArgumentException notBase64) {
            // refused below
        }
        throw new BackendServer.ApiError(400, "Please send a picture");
    }

    /** Keeps the photo under the case; its address is the image route's with its imageId after it. */
    private static String keep(BackendServer backend, Store.Case found, byte[] photo) {
        synchronized (found) {
            if (found.detail.getImages() == null) {
                found.detail.setImages(new ArrayList<>());
            }
            String imageId = found.id + "-" + (found.photos.size() + 1);
            found.photos.put(imageId, photo);
            String address = backend.baseUrl() + "image/" + imageId;
            found.detail.getImages().add(address);
            return address;
        }
    }

    private static QuesReceiveResponse question(String id, Chat chat) {
        QuesReceiveResponse answer = new QuesReceiveResponse();
        answer.setChatId(id);
        if (chat.step >= DiagnosisData.QUESTIONS.length) {
            answer.setMessageType("END");
            answer.setMessage("Thank you. Your results are ready.");
            return answer;
        }
        String[] asked = DiagnosisData.QUESTIONS[chat.step];
        answer.setNextQuestionId(asked[0]);
        answer.setMessage(asked[1]);
        answer.setOptionsText(asked[2]);
        answer.setMessageType(asked[2] == null ? "IMAGE" : "OPTION");
        return answer;
    }

    /** Each condition's points for the answers (one to start), as percentages of all points, best first. */
    private static List<Result> rank(Map<String, String> answers) {
        List<Result> results = new ArrayList<>();
        int total = 0;
        for (String[] condition : DiagnosisData.CONDITIONS) {
            int points = 1;
            for (String rule : condition[5].split(",")) {
                String[] parts = rule.split("[=:]");
                if (parts[1].equals(answers.get(parts[0]))) {
                    points += Integer.parseInt(parts[2]);
                }
            }
            total += points;
            Result result = new Result();
            result.setName(condition[0]);
            result.setPriorityValue(points);
            result.setLevel2Desc(condition[2]);
            result.setWiki(condition[3]);
            results.add(result);
        }
        for (Result result : results) {
            result.setValue(100f * result.getPriorityValue() / total);
        }
        results.sort((a, b) -> Float.compare(b.getValue(), a.getValue()));
        return results;
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }
}
