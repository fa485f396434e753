/*
 * Sends JSON-RPC 2.0 calls to a token service over a Channel and turns each reply into a response
 * object or an exception. Every public method follows one sequence: it opens an output stream and
 * writes `jsonrpc`, any stored headers, `method`, a `params` object and a numeric `id`. It then
 * opens an input stream and reads `jsonrpc`, an optional `error`, the headers, `result` and `id`.
 * Headers read from one reply replace the stored map and go out with the next request, so calls
 * share that map as well as the `writer`, `reader` and id counter fields. Failures reach the
 * caller as Gateway.GatewayException, except CertificatePinException, which passes through
 * unchanged.
 */
package hr.telleza.android.credem.di;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import lombok.SneakyThrows;

/**
 * JSON-RPC client for the token service. Each call writes its request to the channel's output stream
 * and parses the response from the channel's input stream.
 */
public final class TokenServiceClient extends ResultParser implements TokenService {
    
    /**
     * The map starts empty, so the first request carries no `headers` member. It is replaced by
     * the headers of each reply that gets past the error check.
     */
    private Map<String, Object> headers = new HashMap<>();
    /**
     * Each call asks this channel for an output stream to write its request, and afterwards for an
     * input stream to read the reply.
     */
    private Channel endpoints;
    private Context context;

    /**
     * @param context Context passed to the JSON writer and reader.
     * @param endpoints Channel providing the request output and the response input streams.
     */
    public TokenServiceClient(Context context, Channel endpoints)  {
        this.endpoints = endpoints;
        this.context = context;
    }


    @Override
    @SneakyThrows
    public final AccessTokenResponse prepareSession(Integer organizationId, String username, String pin) {
        try{

            // A new writer per call replaces the previous call's writer, so the shared field
            // always refers to the current request.
            writer = new JsonStreamWriter(context, endpoints.openOutputStream());

            // writeJsonRpcHeader opens the request object and writeRequestId closes it, so
            // everything written between them is a member of that single object.
            writeJsonRpcHeader();
            writeHeaders();
            // The member names inside `params` differ from the Java parameter names, so the
            // mapping below is the contract with the server.
            writer.name("method"); writer.value("getAccessToken");
            writer.name("params");
                writer.beginObject();
                writer.name("organizationId"); writer.value(organizationId);
                // Casting the string to Object selects the writer's Object overload of value,
                // which the call with a string literal above does not.
                writer.name("tokensn"); writer.value((Object) username);
                writer.name("otp"); writer.value((Object) pin);
                writer.endObject();
            // writeRequestId also closes the request object and finishes the writer, so nothing
            // may be written after it.
            writeRequestId(nextId());


            String requestMessage = "JSON REQUEST"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + writer.getJson()
                    + "\nJSON REQUEST"
                    + ":::::::::::::::::::::::::::::::::::";


            // The reply stream is opened only after the request has been written in full and the
            // writer finished.
            reader = new JsonReader(context, endpoints.openInputStream());

            readJsonRpcHeader();

            // readErrorResponse always ends by throwing. When `error` is present, nothing after
            // this check runs and the caller receives a GatewayException built from the server's
            // code and message.
            if (reader.has("error"))
                readErrorResponse();


            // This must run before `result` is read. It replaces the stored headers with those in
            // this reply, or with an empty map if the reply has none.
            readHeaders();

            // Positions the reader on the result value, which parseAccessTokenResult then reads as
            // an object.
            reader.expectName("result");

            AccessTokenResponse result = parseAccessTokenResult();

            // Reads the trailing `id`, without comparing it to the id that was sent, and closes
            // the reader.
            readResponseId();

            String responseMessage = "JSON RESPONSE"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + reader.getJson()
                    + "\nJSON RESPONSE"
                    + ":::::::::::::::::::::::::::::::::::";

            return result;

        } catch(CertificatePinException cert){
            throw cert;
        } catch(Exception e){

            // A GatewayException from the error response, a missing required field or a null
            // header key is rethrown unchanged after a close of the reader. Any exception thrown
            // by that close is ignored.
            if (e instanceof Gateway.GatewayException) {

                try{
                    reader.close();
                } catch(Exception ex){
                    // does not matter
                }

                throw (Gateway.GatewayException)e;
            }

            // Any other failure, such as a stream or parsing error, is wrapped with its message
            // and kept as the cause.
            throw new Gateway.GatewayException("Unable to execute method: " + e.getMessage(), e);

        }
    }

    /**
     * Sends `activateTokenOnExistingMobileApp`. tokenSerialNumber goes out as
     * `sxsMobileApplicationId`, tokenSN as `tokensn`, and activationCode as `otp`. The result must
     * contain both `tokensnActivated` and `tokensnActivatedInitial`, otherwise
     * parseExistingAppActivationResult throws.
     */
    @Override
    @SneakyThrows
    public final ExistingAppActivationResponse prepareTransaction(Integer organizationId, String tokenSerialNumber, String tokenSN, Integer tokenTypeId, String activationCode, String applicationName) {
        try{

            writer = new JsonStreamWriter(context, endpoints.openOutputStream());

            writeJsonRpcHeader();
            writeHeaders();

            writer.name("method"); writer.value("activateTokenOnExistingMobileApp");
            writer.name("params");
                writer.beginObject();
                writer.name("organizationId"); writer.value(organizationId);
                writer.name("sxsMobileApplicationId"); writer.value((Object) tokenSerialNumber);
                writer.name("tokensn"); writer.value((Object) tokenSN);
                writer.name("tokenTypeId"); writer.value(tokenTypeId);
                writer.name("otp"); writer.value((Object) activationCode);
                writer.name("applicationName"); writer.value((Object) applicationName);
                writer.endObject();
            writeRequestId(nextId());


            String requestMessage = "JSON REQUEST"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + writer.getJson()
                    + "\nJSON REQUEST"
                    + ":::::::::::::::::::::::::::::::::::";


            reader = new JsonReader(context, endpoints.openInputStream());

            readJsonRpcHeader();

            if (reader.has("error"))
                readErrorResponse();


            readHeaders();

            reader.expectName("result");

            // This parse runs inside the try, so a missing required field reaches the
            // GatewayException branch below and closes the reader before rethrowing.
            ExistingAppActivationResponse result = parseExistingAppActivationResult();

            readResponseId();

            String responseMessage = "JSON RESPONSE"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + reader.getJson()
                    + "\nJSON RESPONSE"
                    + ":::::::::::::::::::::::::::::::::::";

            return result;

        } catch(CertificatePinException cert){
            throw cert;
        } catch(Exception e){

            if (e instanceof Gateway.GatewayException) {

                try{
                    reader.close();
                } catch(Exception ex){
                    // does not matter
                }

                throw (Gateway.GatewayException)e;
            }

            throw new Gateway.GatewayException("Unable to execute method: " + e.getMessage(), e);

        }
    }

    /**
     * Sends `activateTokenOnNewMobileApp`, which has the same parameters as prepareTransaction
     * without `sxsMobileApplicationId`. The reply may still carry that field, which
     * parseNewAppActivationResult stores as the QR code URL.
     */
    @Override
    @SneakyThrows
    public final NewAppActivationResponse prepareCardOp(Integer organizationId, String tokenSN, Integer tokenTypeId, String activationCode, String applicationName) {
        try{

            writer = new JsonStreamWriter(context, endpoints.openOutputStream());

            writeJsonRpcHeader();
            writeHeaders();

            writer.name("method"); writer.value("activateTokenOnNewMobileApp");
            writer.name("params");
                writer.beginObject();
                writer.name("organizationId"); writer.value(organizationId);
                writer.name("tokensn"); writer.value((Object) tokenSN);
                writer.name("tokenTypeId"); writer.value(tokenTypeId);
                writer.name("otp"); writer.value((Object) activationCode);
                writer.name("applicationName"); writer.value((Object) applicationName);
                writer.endObject();
            writeRequestId(nextId());


            String requestMessage = "JSON REQUEST"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + writer.getJson()
                    + "\nJSON REQUEST"
                    + ":::::::::::::::::::::::::::::::::::";

            reader = new JsonReader(context, endpoints.openInputStream());

            readJsonRpcHeader();

            if (reader.has("error"))
                readErrorResponse();


            readHeaders();

            reader.expectName("result");

            NewAppActivationResponse result = parseNewAppActivationResult();

            readResponseId();

            String responseMessage = "JSON RESPONSE"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + reader.getJson()
                    + "\nJSON RESPONSE"
                    + ":::::::::::::::::::::::::::::::::::";

            return result;

        } catch(CertificatePinException cert){
            throw cert;
        }catch(Exception e){

            if (e instanceof Gateway.GatewayException) {

                try{
                    reader.close();
                } catch(Exception ex){
                    // does not matter
                }

                throw (Gateway.GatewayException)e;
            }

            throw new Gateway.GatewayException("Unable to execute method: " + e.getMessage(), e);

        }
    }

    /**
     * Sends `changeMobilePin` with `tokensn`, `applicationName` and `otp`. It returns a
     * ChangePinResponse whose pin data is the required `activationCode` of the result.
     */
    @Override
    @SneakyThrows
    public final ChangePinResponse prepareToken(Integer organizationId, String tokenSN, String applicationName, String otp) {
        try{

            writer = new JsonStreamWriter(context, endpoints.openOutputStream());

            writeJsonRpcHeader();
            writeHeaders();

            writer.name("method"); writer.value("changeMobilePin");
            writer.name("params");
                writer.beginObject();
                writer.name("organizationId"); writer.value(organizationId);
                writer.name("tokensn"); writer.value((Object) tokenSN);
                writer.name("applicationName"); writer.value((Object) applicationName);
                writer.name("otp"); writer.value((Object) otp);
                writer.endObject();
            writeRequestId(nextId());


            String requestMessage = "JSON REQUEST"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + writer.getJson()
                    + "\nJSON REQUEST"
                    + ":::::::::::::::::::::::::::::::::::";


            reader = new JsonReader(context, endpoints.openInputStream());

            readJsonRpcHeader();

            if (reader.has("error"))
                readErrorResponse();


            readHeaders();

            reader.expectName("result");

            ChangePinResponse result = parseChangePinResult();

            readResponseId();

            String responseMessage = "JSON RESPONSE"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + reader.getJson()
                    + "\nJSON RESPONSE"
                    + ":::::::::::::::::::::::::::::::::::";

            return result;

        } catch(CertificatePinException cert){
            throw cert;
        } catch(Exception e){

            if (e instanceof Gateway.GatewayException) {

                try{
                    reader.close();
                } catch(Exception ex){
                    // does not matter
                }

                throw (Gateway.GatewayException)e;
            }

            throw new Gateway.GatewayException("Unable to execute method: " + e.getMessage(), e);

        }
    }

    /**
     * Sends `validateOtpRestricted` and returns nothing. Success is a reply whose `result` is
     * null, with no error.
     */
    @Override
    @SneakyThrows
    public final void sendCode(Integer organizationId, Integer serviceId, String otp, String applicationName, String tokenSN) {
        try{

            writer = new JsonStreamWriter(context, endpoints.openOutputStream());

            writeJsonRpcHeader();
            writeHeaders();

            writer.name("method"); writer.value("validateOtpRestricted");
            writer.name("params");
                writer.beginObject();
                writer.name("organizationId"); writer.value(organizationId);
                writer.name("serviceId"); writer.value((Object) null);
                writer.name("otp"); writer.value((Object) otp);
                writer.name("applicationName"); writer.value((Object) applicationName);
                writer.name("tokenSN"); writer.value((Object) tokenSN);
                writer.endObject();
            writeRequestId(nextId());


            String requestMessage = "JSON REQUEST"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + writer.getJson()
                    + "\nJSON REQUEST"
                    + ":::::::::::::::::::::::::::::::::::";


            reader = new JsonReader(context, endpoints.openInputStream());

            readJsonRpcHeader();

            if (reader.has("error"))
                readErrorResponse();


            readHeaders();

            // No result object is parsed for this call; nextNull consumes the null value that
            // stands in the `result` position.
            reader.expectName("result"); reader.nextNull();

            readResponseId();

            String responseMessage = "JSON RESPONSE"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + reader.getJson()
                    + "\nJSON RESPONSE"
                    + ":::::::::::::::::::::::::::::::::::";
            return;

        } catch(CertificatePinException cert){
            throw cert;
        } catch(Exception e){

            if (e instanceof Gateway.GatewayException) {

                try{
                    reader.close();
                } catch(Exception ex){
                    // does not matter
                }

                throw (Gateway.GatewayException)e;
            }

            throw new Gateway.GatewayException("Unable to execute method: " + e.getMessage(), e);

        }
    }

    /**
     * Sends `registerMobileApplicationForPushUsingAccessToken` with the application id, the token
     * serial, an access token and the registration id. The serial's member name here is `tokenSN`,
     * not the `tokensn` used by the activation calls.
     */
    @Override
    @SneakyThrows
    public final void sendMessage(Integer organizationId, String sxsMobileApplicationId, String tokenSN, String accessToken, String registrationId) {
        try{

            writer = new JsonStreamWriter(context, endpoints.openOutputStream());

            writeJsonRpcHeader();
            writeHeaders();

            writer.name("method"); writer.value("registerMobileApplicationForPushUsingAccessToken");
            writer.name("params");
                writer.beginObject();
                writer.name("organizationId"); writer.value(organizationId);
                writer.name("sxsMobileApplicationId"); writer.value((Object) sxsMobileApplicationId);
                writer.name("tokenSN"); writer.value((Object) tokenSN);
                writer.name("accessToken"); writer.value((Object) accessToken);
                writer.name("registrationId"); writer.value((Object) registrationId);
                writer.endObject();
            writeRequestId(nextId());


            String requestMessage = "JSON REQUEST"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + writer.getJson()
                    + "\nJSON REQUEST"
                    + ":::::::::::::::::::::::::::::::::::";


            reader = new JsonReader(context, endpoints.openInputStream());

            readJsonRpcHeader();

            if (reader.has("error"))
                readErrorResponse();


            readHeaders();

            // A null `result` is the whole success answer, so the method only needs to consume it
            // and then read `id`.
            reader.expectName("result"); reader.nextNull();

            readResponseId();

            String responseMessage = "JSON RESPONSE"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + reader.getJson()
                    + "\nJSON RESPONSE"
                    + ":::::::::::::::::::::::::::::::::::";

            return;

        } catch(CertificatePinException cert){
            throw cert;
        } catch(Exception e){

            if (e instanceof Gateway.GatewayException) {

                try{
                    reader.close();
                } catch(Exception ex){
                    // does not matter
                }

                throw (Gateway.GatewayException)e;
            }

            throw new Gateway.GatewayException("Unable to execute method: " + e.getMessage(), e);

        }
    }

    /**
     * Sends `registerMobileApplicationForPushWithId`. It carries the same members as sendMessage,
     * except that `applicationName` and `otp` replace `accessToken`. A null result means success.
     */
    @Override
    @SneakyThrows
    public final void sendRequest(Integer organizationId, String sxsMobileApplicationId, String tokenSN, String applicationName, String otp, String registrationId) {
        try{

            writer = new JsonStreamWriter(context, endpoints.openOutputStream());

            writeJsonRpcHeader();
            writeHeaders();

            writer.name("method"); writer.value("registerMobileApplicationForPushWithId");
            writer.name("params");
                writer.beginObject();
                writer.name("organizationId"); writer.value(organizationId);
                writer.name("sxsMobileApplicationId"); writer.value((Object) sxsMobileApplicationId);
                writer.name("tokenSN"); writer.value((Object) tokenSN);
                writer.name("applicationName"); writer.value((Object) applicationName);
                writer.name("otp"); writer.value((Object) otp);
                writer.name("registrationId"); writer.value((Object) registrationId);
                writer.endObject();
            writeRequestId(nextId());


            String requestMessage = "JSON REQUEST"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + writer.getJson()
                    + "\nJSON REQUEST"
                    + ":::::::::::::::::::::::::::::::::::";


            reader = new JsonReader(context, endpoints.openInputStream());

            readJsonRpcHeader();

            if (reader.has("error"))
                readErrorResponse();


            readHeaders();

            reader.expectName("result"); reader.nextNull();

            readResponseId();

            String responseMessage = "JSON RESPONSE"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + reader.getJson()
                    + "\nJSON RESPONSE"
                    + ":::::::::::::::::::::::::::::::::::";

            return;

        } catch(CertificatePinException cert){
            throw cert;
        } catch(Exception e){

            if (e instanceof Gateway.GatewayException) {

                try{
                    reader.close();
                } catch(Exception ex){
                    // does not matter
                }

                throw (Gateway.GatewayException)e;
            }

            throw new Gateway.GatewayException("Unable to execute method: " + e.getMessage(), e);

        }
    }

    /**
     * Sends `confirmPayment` with seven members ending in `transactionId`, and expects a null
     * `result`. The method returns once `id` has been read and the reader closed.
     */
    @Override
    @SneakyThrows
    public final void sendConfirmation(Integer organizationId, String tokenSN, String applicationName, String otp, String amount, String currency, String transactionId){
        try{

            writer = new JsonStreamWriter(context, endpoints.openOutputStream());

            writeJsonRpcHeader();
            writeHeaders();

            writer.name("method"); writer.value("confirmPayment");
            writer.name("params");
                writer.beginObject();
                writer.name("organizationId"); writer.value(organizationId);
                writer.name("tokensn"); writer.value((Object) tokenSN);
                writer.name("applicationName"); writer.value((Object) applicationName);
                writer.name("otp"); writer.value((Object) otp);
                writer.name("applicationNameMac"); writer.value((Object) amount);
                writer.name("mac"); writer.value((Object) currency);
                writer.name("transactionId"); writer.value((Object) transactionId);
                writer.endObject();
            writeRequestId(nextId());


            String requestMessage = "JSON REQUEST"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + writer.getJson()
                    + "\nJSON REQUEST"
                    + ":::::::::::::::::::::::::::::::::::";


            reader = new JsonReader(context, endpoints.openInputStream());

            readJsonRpcHeader();

            if (reader.has("error"))
                readErrorResponse();


            readHeaders();

            reader.expectName("result"); reader.nextNull();

            readResponseId();

            String responseMessage = "JSON RESPONSE"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + reader.getJson()
                    + "\nJSON RESPONSE"
                    + ":::::::::::::::::::::::::::::::::::";

            return;

        } catch(CertificatePinException cert){
            throw cert;
        } catch(Exception e){

            if (e instanceof Gateway.GatewayException) {

                try{
                    reader.close();
                } catch(Exception ex){
                    // does not matter
                }

                throw (Gateway.GatewayException)e;
            }

            throw new Gateway.GatewayException("Unable to execute method: " + e.getMessage(), e);

        }

    }

    /**
     * Sends `migrateMobileToken` with password as `otp` and tokenVersion as `tokenProfileName`. It
     * returns the migration id taken from the required `activationCode` of the result.
     */
    @Override
    @SneakyThrows
    public final MigrateTokenResponse fetchStatus(Integer organizationId, String tokenSn, String applicationName, String password, String tokenVersion) {
        try{
            writer = new JsonStreamWriter(context, endpoints.openOutputStream());

            writeJsonRpcHeader();
                writeHeaders();
                writer.name("method");
                writer.value("migrateMobileToken");
                writer.name("params");
                    writer.beginObject();
                    writer.name("organizationId");
                    writer.value(organizationId);
                    writer.name("tokensn");
                    writer.value((Object) tokenSn);
                    writer.name("applicationName");
                    writer.value((Object) applicationName);
                    writer.name("otp");
                    writer.value((Object) password);
                    writer.name("tokenProfileName");
                    writer.value((Object) tokenVersion);
                    writer.endObject();
                writeRequestId(nextId());


            String requestMessage = "JSON REQUEST"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + writer.getJson()
                    + "\nJSON REQUEST"
                    + ":::::::::::::::::::::::::::::::::::";


            reader = new JsonReader(context, endpoints.openInputStream());

            readJsonRpcHeader();

            if (reader.has("error"))
                readErrorResponse();


            readHeaders();

            reader.expectName("result");

            // The result is an object, not null, so the reader is handed to parseMigrationResult,
            // which consumes the whole object before `id`.
            MigrateTokenResponse result = parseMigrationResult();

            readResponseId();

            String responseMessage = "JSON RESPONSE"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + reader.getJson()
                    + "\nJSON RESPONSE"
                    + ":::::::::::::::::::::::::::::::::::";
            return result;

        } catch(CertificatePinException cert){
            throw cert;
        } catch(Exception e){

            if (e instanceof Gateway.GatewayException) {

                try{
                    reader.close();
                } catch(Exception ex){
                    // does not matter
                }

                throw (Gateway.GatewayException)e;
            }

            throw new Gateway.GatewayException("Unable to execute method: " + e.getMessage(), e);

        }
    }

    /**
     * Sends `validateOtp` with the same parameter members as sendCode, but reads a result object
     * instead of null. The returned ValidateOtpResponse carries the required `validated` flag.
     */
    @Override
    @SneakyThrows
    public final ValidateOtpResponse fetchBalance(Integer organizationId, Integer serviceId, String otp, String applicationName, String tokenSN) {
        try{
            writer = new JsonStreamWriter(context, endpoints.openOutputStream());

            writeJsonRpcHeader();
                writeHeaders();
                writer.name("method");
                writer.value("validateOtp");
                writer.name("params");
                    writer.beginObject();
                    writer.name("organizationId");
                    writer.value(organizationId);
                    writer.name("serviceId");
                    writer.value((Object) null);
                    writer.name("otp");
                    writer.value((Object) otp);
                    writer.name("applicationName");
                    writer.value((Object) applicationName);
                    writer.name("tokenSN");
                    writer.value((Object) tokenSN);
                    writer.endObject();
                writeRequestId(nextId());


            String requestMessage = "JSON REQUEST"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + writer.getJson()
                    + "\nJSON REQUEST"
                    + ":::::::::::::::::::::::::::::::::::";


            reader = new JsonReader(context, endpoints.openInputStream());

            readJsonRpcHeader();

            if (reader.has("error"))
                readErrorResponse();


            readHeaders();

            reader.expectName("result");

            ValidateOtpResponse result = parseValidationResult();

            readResponseId();

            String responseMessage = "JSON RESPONSE"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + reader.getJson()
                    + "\nJSON RESPONSE"
                    + ":::::::::::::::::::::::::::::::::::";
            return result;

        } catch(CertificatePinException cert){
            throw cert;
        } catch(Exception e){

            if (e instanceof Gateway.GatewayException) {

                try{
                    reader.close();
                } catch(Exception ex){
                    // does not matter
                }

                throw (Gateway.GatewayException)e;
            }

            throw new Gateway.GatewayException("Unable to execute method: " + e.getMessage(), e);

        }
    }

    /**
     * Sends `rejectPayment` with requestBody written as the `otp` member next to `transactionId`,
     * and expects a null result.
     */
    @Override
    @SneakyThrows
    public final void resetSession(Integer organizationId, String tokenSn, String applicationName, String requestBody, String transactionId) {
        try{
            writer = new JsonStreamWriter(context, endpoints.openOutputStream());

            writeJsonRpcHeader();
                writeHeaders();
                writer.name("method");
                writer.value("rejectPayment");
                writer.name("params");
                    writer.beginObject();
                    writer.name("organizationId");
                    writer.value(organizationId);
                    writer.name("tokensn");
                    writer.value((Object) tokenSn);
                    writer.name("applicationName");
                    writer.value((Object) applicationName);
                    writer.name("otp");
                    writer.value((Object) requestBody);
                    writer.name("transactionId");
                    writer.value((Object) transactionId);
                    writer.endObject();
                writeRequestId(nextId());


            String requestMessage = "JSON REQUEST"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + writer.getJson()
                    + "\nJSON REQUEST"
                    + ":::::::::::::::::::::::::::::::::::";

            reader = new JsonReader(context, endpoints.openInputStream());

            readJsonRpcHeader();

            if (reader.has("error"))
                readErrorResponse();


            readHeaders();

            reader.expectName("result");

            reader.nextNull();

            readResponseId();

            String responseMessage = "JSON RESPONSE"
                    + "::::::::::::::::::::::::::::::::::\n"
                    + reader.getJson()
                    + "\nJSON RESPONSE"
                    + ":::::::::::::::::::::::::::::::::::";

            return;

        } catch(CertificatePinException cert){
            throw cert;
        } catch(Exception e){

            if (e instanceof Gateway.GatewayException) {

                try{
                    reader.close();
                } catch(Exception ex){
                    // does not matter
                }

                throw (Gateway.GatewayException)e;
            }

            throw new Gateway.GatewayException("Unable to execute method: " + e.getMessage(), e);

        }
    }

    /**
     * This counter supplies the request ids. It starts at 0 for each client instance, and only
     * nextId changes it.
     */
    private Long requestId = 0L;
    
    /**
     * Writes the `id` member, closes the request object opened by writeJsonRpcHeader, and finishes
     * the writer. rawValue writes the digits without quotes, so the id is a JSON number, for
     * example `"id":0` on the first call. Every caller passes nextId(), which always returns a
     * value.
     */
    private void writeRequestId(Long callId) throws JsonWriterException {
        writer.name("id");
        if(callId != null){
            writer.rawValue(callId.toString());
        }
        writer.endObject();
        writer.finish();
    }

    /**
     * Returns the counter's current value and then advances it, so ids run 0, 1, 2 and so on per
     * instance. synchronized stops two threads from receiving the same id. For example, with
     * requestId at 5 the counter becomes 6 and 6 - 1 = 5 is returned.
     */
    private synchronized Long nextId(){
        Long id = requestId;
        ++requestId;
        return requestId - 1;
    }

    /**
     * Opens the request object and writes `"jsonrpc":"2.0"` as its first member. The object stays
     * open for the members written after it.
     */
    private void writeJsonRpcHeader() throws JsonWriterException {
        writer.beginObject();
            writer.name("jsonrpc"); writer.value("2.0");
    }

    /**
     * Opens the reply object and requires `jsonrpc` to come first with the value "2.0"; any other
     * name or value fails here, before headers or result are looked at.
     */
    private void readJsonRpcHeader() throws JsonWriterException {
        reader.beginObject();
            reader.expectName("jsonrpc"); reader.expectValue("2.0");
    }

    /**
     * On the success path the reply has to end with `id`. Its value is skipped, and the reader is
     * closed afterwards.
     */
    private void readResponseId() throws JsonWriterException {
        reader.expectName("id");
        reader.skipValue();
        reader.close();
    }

    /**
     * Parses `error` as an object holding `code` and `message`, where the message may be null,
     * then reads `id` and ends the reply object. It always ends with an exception: either a
     * GatewayException carrying the server's code and message, or one wrapping the
     * JsonWriterException when the error object cannot be parsed. The finally block closes the
     * reader in every case.
     */
    private void readErrorResponse() throws GatewayException{
        try{

            reader.expectName("error");
                reader.beginObject();
                    reader.expectName("code");
                    Integer errorCode = (Integer)reader.readValue(Integer.class);
                    reader.expectName("message");
                    String errorMessage = null;
                    // A null message is consumed with nextNull so the reader can reach the closing
                    // brace, and errorMessage stays null in the thrown exception.
                    if(!reader.isNull())
                        errorMessage = reader.nextString();
                    else
                        reader.nextNull();
                reader.endObject();

                reader.expectName("id");
                if(!reader.isNull()){
                    reader.skipValue();
                }

            reader.endObject();

            throw new GatewayException(errorCode, errorMessage);
        } catch(JsonWriterException ew){
            throw new GatewayException("Error while parsing received error message.", ew);
        } finally{
            try{
                reader.close();
            } catch(Exception ex){
                // does not matter
            }
        }
    }

    /**
     * Writes the stored headers as a `headers` object between `jsonrpc` and `method`, in the map's
     * iteration order. When the map is empty, as on the first call, no `headers` member is
     * written. A null key aborts the request with a GatewayException before the object is closed.
     */
    private void writeHeaders() throws JsonWriterException, GatewayException {
        if(headers != null && !headers.isEmpty()){
            writer.name("headers"); writer.beginObject();
            Set<Entry<String, Object>> entries = headers.entrySet();
            for(Entry<String, Object> entry : entries){
                String key = entry.getKey();
                Object value = entry.getValue();

                if(key == null)
                    throw new GatewayException("Header with null key found.");

                writer.name(key); writer.value(value);

                String.format("Serializing header - key: %s, value: %s", key, value);
            }
            writer.endObject();
        }
    }

    /**
     * Replaces the stored headers on each reply that reaches this step. Because the map is reset
     * first, a reply without `headers` leaves it empty, and the next request then sends none.
     * Every value is read with nextString, so header values are taken as strings. If a name
     * repeats, its last value is the one kept.
     */
    private void readHeaders() throws JsonWriterException {
        headers = new HashMap<String, Object>();
        if(reader.has("headers")){
            reader.expectName("headers");
            reader.beginObject();
            // Reads name and value pairs until the closing brace, which endObject then consumes.
            while (!reader.isEndOfObject()){
                String name = reader.nextName(); String value = reader.nextString();
                headers.put(name, value);
                String.format("Reading header - key: %s, value: %s", name, value);
            }
            reader.endObject();
        }
    }
}
