/*
 * Maps an integer error code to a fixed English message with one switch. Negative codes cover
 * local failures: keychain and network near -1000, certificate pinning at -140 and -141, token
 * context, licence and the apocalypse slot from -128 to -134, biometrics and authentication from
 * -100 to -127, security and authorization in the -30s, and named tokens and storage from -1 to
 * -10. Positive codes cover request and slot errors (2 to 9), internal data-structure errors (10
 * to 27), server-reported results (28 to 43) and 1001. Every path returns a string literal, never
 * null, and CryptoException calls this whenever it is built without a message.
 */
package hr.telleza.android.credem.di;

public final class ErrorMessages {

    public static String messageFor(
            final int code
    ) {
        // Codes with no case, such as 1, 34, 41, -7 or anything from -11 to -30, drop to default
        // and return "not defined". A new code needs its own case here.
        switch (code) {
            // Codes at and below -1001 concern the keychain and HTTP transport. -1001 covers any
            // response status other than 200.
            case -1003:
                return "Keychain error";
            case -1002:
                return "Network call unsuccessfully (check connection status)";
            case -1001:
                return "Unexpected http status code (not 200)";
            // Certificate pinning: -141 when the supplied array of trusted certificates is null,
            // and -140 when the pin check itself fails.
            case -141:
                return "Given array of trusted certificates is null";
            case -140:
                return "Certificate pinning failed";
            case -134:
                return "Invalid licence key";
            case -133:
            // Fall-through: -133, -132 and -131 share one message, so messageFor(-132) returns
            // "Token not initialized with Context". Callers that must tell these apart have to use
            // the code, not the text.
            case -132:
            case -131:
                return "Token not initialized with Context";
            case -130:
                // -130 to -128 concern the apocalypse slot: it is not loaded, its secret cannot be
                // decrypted, or it cannot be saved.
                return "Apocalypse slot is not loaded";
            case -129:
                return "Secret for apocalypse slot could not be decrypted";
            case -128:
                return "Apocalypse slot could not be saved!";
            case -127:
                return "Secret key not recieved";
            case -126:
                return "Invalid user authentication grace period";
            case -125:
                return "Too many tries. Fingerprint scan disabled (system defined duration)";
            case -124:
                return "Fatal error! Decryption keys could not be retrieved";
            // -123 and -122 share the message about generating biometric encryption keys.
            case -123:
            case -122:
                return "Problem generating encryption keys for biometrics";
            case -121:
                return "Fingerprint scan aborted by user";
            case -120:
                return "System canceled fingerprint scanning (possibly too many tries)";
            case -119:
                return "Fingerprint scanning canceled by user";
            // -118 to -116 share one keyguard message, and -115 to -112 share "Authentication
            // failed!". Only the numeric code distinguishes them.
            case -118:
            case -117:
            case -116:
                return "Keyguard not secured with passcode";
            case -115:
            case -114:
            case -113:
            case -112:
                return "Authentication failed!";
            // -111 to -100 report biometric state and device capability: already or still enabled,
            // not enabled, unsupported Android version, missing hardware, no enrolment, or missing
            // permission.
            case -111:
                return "Advanced biometrics are still enabled";
            case -110:
                return "Advanced biometrics are already enabled";
            case -109:
                return "Advanced biometrics not enabled";
            case -108:
                return "Biometrics are not disabled";
            case -107:
                return "Biometrics are already enabled";
            case -106:
                return "Biometrics are not enabled";
            case -105:
                return "Unsupported Android version. Minimal required version is Android 6.0";
            case -104:
                return "Biometrics unavailable on the device";
            case -103:
                return "No enrolled fingerprints detected";
            case -102:
                return "This device does not support biometrics security";
            case -101:
                return "Biometrics permission not set";
            case -100:
                return "General biometrics error";
            // -36 and -35 return the same authorization text as positive code 2, so the message
            // alone does not reveal the sign of the code.
            case -36:
            case -35:
                return "Authorization exception, mobile token is not " +
                        "allowed to call the method";
            case -34:
                return "Signature verification didn't pass";
            case -33:
            // -33 and -32 share the generic security-exception text.
            case -32:
                return "Java security exception.";
            case -31:
                return "Invalid algorithm for key generation";
            // -10 to -1 cover named tokens and internal storage. -7 has no case and returns "not
            // defined".
            case -10:
                return "Token cannot have _Apocalypse name suffix";
            case -9:
                return "Error accessing internal storage";
            case -8:
                return "Token internal slots can't be used";
            case -6:
                return "Token with requested name does not exist";
            case -5:
                return "Token with name requested name already exists";
            case -4:
                return "Token is not activated";
            case -3:
                return "Requested token not loaded.";
            case -2:
                return "Token is not in memory";
            case -1:
                return "General error";
            // Positive codes 2 to 9 cover authorization, the HTTP request, token or mac key
            // length, and slot lookup.
            case 2:
                return "Authorization exception, mobile token is not " +
                        "allowed to call the method";
            case 6:
                return "Error with http request.";
            case 7:
                return "Invalid token/mac key length";
            case 9:
                return "Requested slot does not exit. Please check 'authTypeId'" +
                        " and 'appProfileName'";
            // 10 to 27 report internal failures of byte and char arrays, serialization, storage
            // construction, password calculation and the map.
            case 10:
                return "Invalid ByteArray size";
            case 11:
                return "ByteArray is already recycled!";
            case 12:
                return "Unable to convert CharArray to Integer!";
            case 13:
                return "Unable to extract subsequence from CharArray. Please," +
                        " check input arguments!";
            case 14:
                return "Invalid start index in chararray class. Please," +
                        " check input arguments!";
            case 15:
                return "Encryption element for serialization is not set!";
            case 16:
                return "Unable to load token, argument 'pin' is null!";
            case 17:
                return "Crypto map disposed!";
            case 18:
                return "Crypto element is not initialized!";
            case 19:
                return "SecureTokenStorage constructor has some null values!";
            case 20:
                return "Unable to calcuclate acme extension to password!";
            case 21:
                return "Error occurred during password calculable " +
                        "construction!";
            case 22:
                return "Unable to encrypt random number!";
            case 23:
                return "Property file already exist!";
            case 24:
                return "Unable to update map item!";
            case 25:
                return "Unable to add map item!";
            case 26:
                return "Map allows duplicate keys, it can't be updated!";
            case 27:
                return "Unable to activate token";
            case 28:
                // 28 to 43 describe server-reported outcomes of activation and OTP or response
                // validation. The texts of 31, 35, 37 and 39 say the token should be deleted when
                // received.
                return "SxS server reported an error.";
            case 29:
                return "Unable to activate token.";
            case 30:
                return "HTTP timeout occurred!";
            case 31:
                return "Validate otp did not pass, mobile token is archived " +
                        "due to max otp try count limit has been exceeded. " +
                        "When received token should be deleted.";
            // 32 and 40 report blocks limited to a day rather than archiving of the token.
            case 32:
                return "Validate otp did not pass, administration actions" +
                        " are temporary not possible due to pin try count limit per day.";
            case 33:
                return "Validate otp did not pass. Called method did not pass.";
            case 35:
                return "Validate otp did not pass, activation code try count" +
                        " exceeded. When received token should be deleted";
            case 36:
                return "Validate response did not pass.";
            case 37:
                return "Validate otp did not pass, mobile token is " +
                        "archived due to max pin try count limit has been" +
                        " exceeded. When received token should be deleted.";
            case 38:
                return "Mac validation did not pass. Payment has not been " +
                        "confirmed.";
            case 39:
                return "Validate response did not pass, mobile token is " +
                        "archived due to try count limit has been exceeded. " +
                        "When received thoken should be deleted.";
            case 40:
                return "Validate response did not pass, method is temporary " +
                        "not possible due to recover try count limit per day";
            case 42:
                return "Unable to activate token on this mobile application." +
                        " Reinstall the application and try again.";
            case 43:
                return "Mobile token is blocked by admin";
            // 1001 is the only code above 43 with its own message.
            case 1001:
                return "Internal error";
            default:
                return "not defined";
        }
    }
}
