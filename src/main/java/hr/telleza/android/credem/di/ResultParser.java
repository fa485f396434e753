/*
 * Turns the `result` object of a JSON-RPC response into typed response objects, with one parse
 * method per response type. Every method reads from the shared `reader` field, which a subclass
 * must assign and position just after the `result` name before calling. Each method opens one
 * object, checks its fields in a fixed order with `has` before consuming them with `expectName`,
 * and closes the object. A required field that is absent raises Gateway.GatewayException naming
 * it. An absent optional field is left unset on the returned object. The `writer` field is not
 * used here and is left to subclasses for building requests.
 */
package hr.telleza.android.credem.di;

public abstract class ResultParser {

    /**
     * Contains mechanism for writing JSON RPC request to
     * provided output.
     */
    protected JsonStreamWriter writer;

    /**
     * Contains mechanism for reading JSON RPC response from
     * provided input.
     */
    protected JsonReader reader;


    /**
     * Requires the `activationCode` field and stores its string value as the pin data of the
     * returned ChangePinResponse.
     */
    protected final ChangePinResponse parseChangePinResult() throws JsonWriterException, Gateway.GatewayException{
        reader.beginObject();
            ChangePinResponse dto = new ChangePinResponse();
            // Checking with `has` before `expectName` turns a missing field into a
            // GatewayException that names it, instead of a reader failure on the wrong name.
            if (reader.has("activationCode"))
            {
                reader.expectName("activationCode");
                dto.setPinData((String)reader.readValue(String.class));
            } else
                throw new Gateway.GatewayException("Missing required request data field: 'activationCode'.");
        // Consumes the closing brace of the result object, which leaves the reader at the next
        // member of the enclosing response; the caller reads that member as `id`.
        reader.endObject();
        return dto;
    }

    /**
     * Checks four fields in the order `tokensnArchived`, `tokensnActivated`,
     * `tokensnActivatedInitial`, `downloadId`. The middle two are required and the outer two are
     * optional. Each value goes to the setter beside it: `tokensnActivated` becomes the activation
     * code, `tokensnActivatedInitial` the serial number, and `downloadId` the expiry.
     */
    protected final ExistingAppActivationResponse parseExistingAppActivationResult() throws JsonWriterException, Gateway.GatewayException{
        reader.beginObject();
            ExistingAppActivationResponse dto = new ExistingAppActivationResponse();
            // Optional: when this field is absent the request id stays unset and checking moves on
            // to the next field.
            if (reader.has("tokensnArchived"))
            {
                reader.expectName("tokensnArchived");
                dto.setRequestId((String)reader.readValue(String.class));
            }

            // Required: without it the method throws before `endObject`, and the GatewayException
            // branch in TokenServiceClient then closes the reader.
            if (reader.has("tokensnActivated"))
            {
                reader.expectName("tokensnActivated");
                dto.setActivationCode((String)reader.readValue(String.class));
            } else
                throw new Gateway.GatewayException("Missing required request data field: 'tokensnActivated'.");

            if (reader.has("tokensnActivatedInitial"))
            {
                reader.expectName("tokensnActivatedInitial");
                dto.setSerialNumber((String)reader.readValue(String.class));
            } else
                throw new Gateway.GatewayException("Missing required request data field: 'tokensnActivatedInitial'.");

            // Optional last field; when it is absent the expiry stays unset.
            if (reader.has("downloadId"))
            {
                reader.expectName("downloadId");
                dto.setExpiry((String)reader.readValue(String.class));
            }
        reader.endObject();
        return dto;
    }

    /**
     * Requires a `validated` field, reads it as a Boolean and stores it as the valid flag of the
     * returned ValidateOtpResponse.
     */
    protected final ValidateOtpResponse parseValidationResult() throws JsonWriterException, Gateway.GatewayException{
        reader.beginObject();
            ValidateOtpResponse dto = new ValidateOtpResponse();
            if (reader.has("validated"))
            {
                reader.expectName("validated");
                dto.setValid((Boolean)reader.readValue(Boolean.class));
            } else
                throw new Gateway.GatewayException("Missing required request data field: 'validated'.");
        reader.endObject();
        return dto;
    }

    /**
     * Requires an `accessToken` string and returns it wrapped in an AccessTokenResponse.
     */
    protected final AccessTokenResponse parseAccessTokenResult() throws JsonWriterException, Gateway.GatewayException{
        reader.beginObject();
            AccessTokenResponse dto = new AccessTokenResponse();
            if (reader.has("accessToken"))
            {
                reader.expectName("accessToken");
                dto.setAccessToken((String)reader.readValue(String.class));
            } else
                throw new Gateway.GatewayException("Missing required request data field: 'accessToken'.");
        reader.endObject();
        return dto;
    }

    /**
     * Requires the `activationCode` field and stores its string value as the migration id of the
     * returned MigrateTokenResponse.
     */
    protected final MigrateTokenResponse parseMigrationResult() throws JsonWriterException, Gateway.GatewayException{
        reader.beginObject();
            MigrateTokenResponse dto = new MigrateTokenResponse();
            if (reader.has("activationCode"))
            {
                reader.expectName("activationCode");
                dto.setMigrationId((String)reader.readValue(String.class));
            } else
                throw new Gateway.GatewayException("Missing required request data field: 'activationCode'.");
        reader.endObject();
        return dto;
    }

    /**
     * Follows the same sequence as parseExistingAppActivationResult and adds one optional field,
     * `sxsMobileApplicationId`. That field is checked between `tokensnActivatedInitial` and
     * `downloadId` and stored as the QR code URL.
     */
    protected final NewAppActivationResponse parseNewAppActivationResult() throws JsonWriterException, Gateway.GatewayException{
        reader.beginObject();
            NewAppActivationResponse dto = new NewAppActivationResponse();
            if (reader.has("tokensnArchived"))
            {
                reader.expectName("tokensnArchived");
                dto.setRequestId((String)reader.readValue(String.class));
            }

            if (reader.has("tokensnActivated"))
            {
                reader.expectName("tokensnActivated");
                dto.setActivationCode((String)reader.readValue(String.class));
            } else
                throw new Gateway.GatewayException("Missing required request data field: 'tokensnActivated'.");

            if (reader.has("tokensnActivatedInitial"))
            {
                reader.expectName("tokensnActivatedInitial");
                dto.setSerialNumber((String)reader.readValue(String.class));
            } else
                throw new Gateway.GatewayException("Missing required request data field: 'tokensnActivatedInitial'.");

            if (reader.has("sxsMobileApplicationId"))
            {
                reader.expectName("sxsMobileApplicationId");
                dto.setQrCodeUrl((String)reader.readValue(String.class));
            }

            if (reader.has("downloadId"))
            {
                reader.expectName("downloadId");
                dto.setExpiry((String)reader.readValue(String.class));
            }
        reader.endObject();
        return dto;
    }

}
