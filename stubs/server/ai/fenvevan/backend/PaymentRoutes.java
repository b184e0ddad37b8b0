// Part of the backend replacement, which stands in for the app's own backend (see BackendServer).
package ai.fenvevan.backend;

import ai.fenvevan.retrofit.model.CreateOrderRequest;
import ai.fenvevan.retrofit.model.DemographicField;
import ai.fenvevan.retrofit.model.EasyPayRequest;
import ai.fenvevan.retrofit.model.PaymentRequest;
import ai.fenvevan.retrofit.model.PremiumCaseResponse;
import ai.fenvevan.retrofit.model.ServiceAvailable;
import ai.fenvevan.retrofit.model.UserConversionUpload;
import ai.fenvevan.retrofit.model.VerifySignatureRequest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.razorpay.Checkout;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The premium consult endpoints: demographic form, offers, orders and the payments. */
class PaymentRoutes {

    /** The form a premium case asks for. */
    static final String FIELDS = "["
            + "{'fieldId':'patientName','uiText':'Patient name','type':'text','required':true},"
            + "{'fieldId':'age','uiText':'Age','type':'number','required':true},"
            + "{'fieldId':'patientGender','uiText':'Gender','type':'select','required':true,'options':['Female','Male','Other']},"
            + "{'fieldId':'since','uiText':'Noticed since','type':'date','required':false},"
            + "{'fieldId':'medication','uiText':'Current medication','type':'text','required':false}]";

    /** The doctors' standard offers; amounts in the currency's smallest unit, the shown ones in whole units. */
    static final String OFFERS = "["
            + "{'doctorCountry':'Bangladesh','currency':'BDT','currencySymbol':'৳','amount':100000,'promotionAmount':80000,"
            + "'amountToShow':1000,'promotionAmountToShow':800,'title':'Bangladeshi Dermatologist',"
            + "'subTitle':'MBBS, FCPS (Dermatology)','flagPath':'bd.png','responseTime':'24 hours'},"
            + "{'doctorCountry':'India','currency':'INR','currencySymbol':'₹','amount':50000,'promotionAmount':40000,"
            + "'amountToShow':500,'promotionAmountToShow':400,'title':'Indian Dermatologist',"
            + "'subTitle':'MBBS, MD (Dermatology)','flagPath':'in.png','responseTime':'24 hours'},"
            + "{'doctorCountry':'USA','currency':'USD','currencySymbol':'$','amount':3000,'promotionAmount':2500,"
            + "'amountToShow':30,'promotionAmountToShow':25,'title':'American Dermatologist',"
            + "'subTitle':'MD, Board Certified Dermatologist','flagPath':'us.png','responseTime':'48 hours'}]";

    static final String COUPON = "{'couponCode':'DERMA20','isAvailable':true}";

    static void register(BackendServer backend) {
        Store store = backend.store;
        backend.route("GET", "/premium/{caseId}/demographic", request -> {
            Store.Consult consult = store.consultOf(own(request, request.param("caseId")));
            return Collections.singletonMap("demographicFields", fields(consult));
        });
        backend.route("POST", "/premium/demographic", request -> {
            JsonObject body = request.json();
            Store.Case found = own(request, body.get("currChatId").getAsString());
            Store.Consult consult = store.consultOf(found);
            JsonObject sent = new JsonParser().parse(body.get("demographicFields").getAsString()).getAsJsonObject();
            JsonObject answers = sent.has("nameValuePairs") ? sent.getAsJsonObject("nameValuePairs") : sent;
            for (DemographicField field : fields(consult)) {
                JsonElement answer = answers.get(field.getFieldId());
                if (field.getRequired() && (answer == null || answer.getAsString().trim().isEmpty())) {
                    throw new BackendServer.ApiError(400, "Please answer: " + field.getUiText());
                }
            }
            consult.demographic = sent.toString();
            consult.description = request.param("description");
            found.detail.setPremium(true);
            found.detail.setPremiumCharged(found.premium != null);
            return success("Saved");
        });
        backend.route("GET", "/premium/{caseId}/images",
                request -> Collections.singletonList(own(request, request.param("caseId")).detail));
        backend.route("GET", "/premium/{caseId}/services", request -> {
            JsonObject answer = new JsonObject();
            answer.add("serviceAvailable", BackendServer.GSON.toJsonTree(offers(consult(request, request.param("caseId")))));
            answer.add("couponsAvailable", new JsonParser().parse(COUPON));
            return answer;
        });
        backend.route("POST", "/premium/events", request -> {
            UserConversionUpload event = request.body(UserConversionUpload.class);
            Store.Consult consult = consult(request, event.getCurrChatId());
            synchronized (consult.events) {
                consult.events.add(event.getActionName() + ":" + event.getActionUrl());
            }
            return success("Recorded");
        });
        backend.route("POST", "/premium/orders", request -> {
            CreateOrderRequest order = request.body(CreateOrderRequest.class);
            Store.Consult consult = consult(request, order.getCurrChatId());
            checkOffer(consult, order.getCurrency(), order.getAmount());
            String orderId = "order-" + UUID.randomUUID();
            consult.orders.put(orderId, order.getAmount());
            return success(orderId);
        });
        backend.route("POST", "/premium/{caseId}/free", request -> {
            Store.Case found = own(request, request.param("caseId"));
            Store.Consult consult = store.consultOf(found);
            if (offers(consult).stream().noneMatch(offer -> offer.getAmount() == 0)) {
                throw new BackendServer.ApiError(402, "This consult is not free");
            }
            return premium(found, consult, "Your free consult is booked");
        });
        backend.route("POST", "/premium/easypay", request -> {
            EasyPayRequest payment = request.body(EasyPayRequest.class);
            Store.Consult consult = consult(request, payment.getCurrChatId());
            checkOffer(consult, payment.getCurrency(), payment.getAmount());
            consult.orders.put("easypay", payment.getAmount());
            return success(backend.baseUrl() + "premium/easypay/" + payment.getCurrChatId());
        });
        // The EasyPay page (opened in the app's WebView, without the app's token): it answers
        // through an alert, paid only when the service was set paid for the case.
        backend.route("GET", "/premium/easypay/{caseId}", request -> {
            Store.Case found = store.caseById(request.param("caseId"));
            String outcome = "No payment was started";
            if (found != null && store.consultOf(found).orders.containsKey("easypay")) {
                outcome = store.consultOf(found).servicePaid ? "Payment successful" : "Payment failed";
            }
            if (outcome.equals("Payment successful")) {
                premium(found, store.consultOf(found), outcome);
            }
            return new BackendServer.RawAnswer("text/html", "<html><body><p>EasyPay</p><script>alert('"
                    + outcome + "');</script></body></html>");
        });
        backend.route("POST", "/premium/razorpay", request -> {
            VerifySignatureRequest payment = request.body(VerifySignatureRequest.class);
            Store.Case found = own(request, payment.getCurrChatId());
            Store.Consult consult = store.consultOf(found);
            if (payment.getRazorpayOrderId() == null || !consult.orders.containsKey(payment.getRazorpayOrderId())) {
                throw new BackendServer.ApiError(400, "Unknown order");
            }
            String expected = Checkout.sign(payment.getRazorpayOrderId() + "|" + payment.getRazorpayPaymentId());
            if (!expected.equals(payment.getRazorpaySignature())) {
                throw new BackendServer.ApiError(400, "Payment signature is not valid");
            }
            return premium(found, consult, "Payment verified");
        });
        // The two card services: each hands over a single-use card token. The Heartland page makes
        // its token itself, so that charge is paid only when a test set the consult paid.
        for (String service : new String[]{"heartland", "stripe"}) {
            backend.route("POST", "/premium/" + service, request -> {
                PaymentRequest payment = request.body(PaymentRequest.class);
                Store.Case found = own(request, payment.getCurrChatId());
                Store.Consult consult = store.consultOf(found);
                checkOffer(consult, payment.getCurrency(), payment.getAmount());
                if (payment.getChargeToken() == null || !payment.getChargeToken().startsWith("card-")) {
                    throw new BackendServer.ApiError(400, "Invalid card token");
                }
                if (service.equals("heartland") && !consult.servicePaid) {
                    throw new BackendServer.ApiError(402, "The card was not charged.");
                }
                return premium(found, consult, "Payment successful");
            });
        }
    }

    private static Store.Case own(BackendServer.Request request, String caseId) throws BackendServer.ApiError {
        Store.Case found = request.store.caseOf(request.user().id, caseId);
        if (found == null) {
            throw new BackendServer.ApiError(404, "No such case");
        }
        return found;
    }

    private static Store.Consult consult(BackendServer.Request request, String caseId) throws BackendServer.ApiError {
        return request.store.consultOf(own(request, caseId));
    }

    private static List<DemographicField> fields(Store.Consult consult) {
        return consult.fields != null ? consult.fields
                : BackendServer.GSON.fromJson(FIELDS, new TypeToken<List<DemographicField>>() { }.getType());
    }

    private static List<ServiceAvailable> offers(Store.Consult consult) {
        return consult.offers != null ? consult.offers
                : BackendServer.GSON.fromJson(OFFERS, new TypeToken<List<ServiceAvailable>>() { }.getType());
    }

    /** Refuses an amount that is neither the price nor the promotion price of an offer in that currency. */
    private static void checkOffer(Store.Consult consult, String currency, Integer amount) throws BackendServer.ApiError {
        for (ServiceAvailable offer : offers(consult)) {
            if (offer.getCurrency().equals(currency) && amount != null && amount > 0
                    && (amount.equals(offer.getAmount()) || amount.equals(offer.getPromotionAmount()))) {
                return;
            }
        }
        throw new BackendServer.ApiError(400, "The amount does not match the doctor's offer");
    }

    /** Records the paid or free consult: the case becomes premium, waiting for its doctor. */
    private static Map<String, String> premium(Store.Case found, Store.Consult consult, String message) {
        PremiumCaseResponse premium = new PremiumCaseResponse();
        premium.setPending(true);
        premium.setDate(LocalDate.now().toString());
        premium.setPatientDemographic(consult.demographic);
        premium.setImages(found.detail.getImages());
        found.premium = premium;
        found.detail.setPremiumCharged(true);
        return success(message);
    }

    private static Map<String, String> success(String value) {
        return Collections.singletonMap("success", value);
    }
}
