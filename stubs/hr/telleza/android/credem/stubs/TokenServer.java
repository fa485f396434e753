package hr.telleza.android.credem.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import hr.telleza.android.credem.di.Config;
import hr.telleza.android.credem.di.Defaults;
import hr.telleza.android.credem.di.DigestAlgorithm;
import hr.telleza.android.credem.di.DigestMac;
import hr.telleza.android.credem.di.HmacAlgorithm;
import hr.telleza.android.credem.di.OcraAlgorithm;
import hr.telleza.android.credem.di.PskcEncryptionAlgorithm;
import hr.telleza.android.credem.di.PskcKeyType;
import hr.telleza.android.credem.di.PskcPassphraseType;
import hr.telleza.android.credem.di.SecureChars;
import hr.telleza.android.credem.di.SignatureVerifier;
import hr.telleza.android.credem.di.XmlNamespaces;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the bank's token server, which can't be had here: a small working replacement on
 * this machine. One HTTP port takes both the app's JSON-RPC calls (POST, any path, routed on the
 * body's "method") and its DSKPP 2-pass provisioning (an XML body, at the provisioning address).
 * It issues activation codes, provisions each token's keys in a PSKC container, verifies every
 * OTP and MAC with the key it provisioned, keeps push registrations and payment decisions, and
 * signs transactions with its own RSA key pair in the JWS form the app reads. Hidden names (the
 * application and service key names) come from the app's own constants and are never printed.
 * Error codes: 20 unknown organisation, 30 wrong OTP/MAC/access token, 31 token locked after 5
 * wrong codes, 32 unknown or replaced token, 40 unknown transaction, 41 transaction already
 * decided, 42 unknown mobile application (the app then activates as a new one).
 */
public final class TokenServer {

    private static final int UNKNOWN_ORGANIZATION = 20, WRONG_CODE = 30, TOKEN_LOCKED = 31, UNKNOWN_TOKEN = 32;
    private static final int UNKNOWN_TRANSACTION = 40, TRANSACTION_DECIDED = 41, UNKNOWN_APPLICATION = 42;
    private static final int LOOK_AHEAD = 10, MAX_FAILURES = 5, ITERATIONS = 1000;
    private static final String PROVISIONED = "provisioned", ACTIVE = "active", REPLACED = "replaced";

    private final HttpServer http;
    private final int organizationId;
    private final PrivateKey provisioningKey;
    private final KeyPair signingKey;
    private final SecureRandom random = new SecureRandom();
    /** The app's OTP application names: A (activation, push, payments), P (PIN change), V (login check). */
    private final String appA, appP, appV;
    private final Map<String, Activation> activations = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Key> oldTokens = new HashMap<>();
    /** Mobile application id -> push registration id ("" until one is registered). */
    private final Map<String, String> applications = new HashMap<>();
    private final Map<String, Transaction> transactions = new HashMap<>();
    private final CountDownLatch quit = new CountDownLatch(1);

    private TokenServer(int port, int organizationId, PrivateKey provisioningKey) throws Exception {
        this.organizationId = organizationId;
        this.provisioningKey = provisioningKey;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        this.signingKey = generator.generateKeyPair();
        this.appA = application("biometricKey");
        this.appP = application("pinKey");
        this.appV = Defaults.defaultPassword;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.http.createContext("/", this::handle);
        this.http.start();
    }

    /**
     * Starts on the given port (0: a free one) with the provisioning key whose public half is in
     * the app's settings (stubs/stub-provisioning-key.pem, or the file named by -Dstub.key).
     */
    public static TokenServer start(int port, int organizationId) throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.key", "stubs/stub-provisioning-key.pem"))), StandardCharsets.US_ASCII);
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        return new TokenServer(port, organizationId, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der)));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A new token: its serial and the 16-digit activation code (ClientID + code) a user types. */
    public synchronized String[] issueActivationCode() {
        return issue(null);
    }

    /** An old-app (legacy SDK) token the bank issued: serial, HOTP seed and digits; migration checks its OTP. */
    public synchronized void addOldToken(String serial, byte[] seed, int digits) {
        oldTokens.put(serial, new Key(seed, 0, null, digits));
    }

    /**
     * A payment for the token to confirm or reject: the signed JWS the app gets as "transactionId"
     * (header t = description, v = version; payload t = id, m = MAC inputs, c = claims).
     */
    public synchronized String createTransaction(String serial, String description, List<String> macInputs, Map<String, ?> claims) throws Exception {
        String id = hex(bytes(8));
        transactions.put(id, new Transaction(serial, macInputs));
        String signed = base64Url(new JSONObject().put("t", description).put("v", "1").toString()) + "."
                + base64Url(new JSONObject().put("t", id).put("m", new JSONArray(macInputs)).put("c", new JSONObject(claims)).toString());
        Signature signature = Signature.getInstance(hidden(SignatureVerifier.class, "signatureAlgorithm").toString());
        signature.initSign(signingKey.getPrivate());
        signature.update(signed.getBytes(hidden(SignatureVerifier.class, "charsetName").toString()));
        return signed + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(signature.sign());
    }

    /** The transaction signing key's public half, hex modulus and exponent (what TransactionLoaderImpl takes). */
    public String[] signingKey() {
        RSAPublicKey key = (RSAPublicKey) signingKey.getPublic();
        return new String[] {key.getModulus().toString(16), key.getPublicExponent().toString(16)};
    }

    /** provisioned (keys sent), active, replaced (by a PIN change or migration), or null (never provisioned). */
    public synchronized String tokenStatus(String serial) {
        Token token = tokens.get(serial);
        return token == null ? null : token.status;
    }

    /** PENDING, CONFIRMED or REJECTED. */
    public synchronized String transactionStatus(String id) {
        return transactions.get(id).status;
    }

    /** The push registration id stored for the token's mobile application, or null. */
    public synchronized String pushRegistration(String serial) {
        Token token = tokens.get(serial);
        return token == null || token.application == null ? null : applications.get(token.application);
    }

    /** Checks a code the app showed (OTP screen: challenge null; MAC screen: the challenge), as the bank's services would. */
    public synchronized boolean verify(String serial, String application, String code, String challenge) {
        Token token = tokens.get(serial);
        Key key = token == null ? null : token.keys.get(application);
        return key != null && key.accepts(code, challenge);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        byte[] reply;
        int status = 200;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            synchronized (this) {
                reply = (exchange.getRequestMethod().equals("GET") ? command(exchange.getRequestURI().getPath(), exchange.getRequestURI().getQuery())
                        : body.startsWith("<")
                        ? provision(body, "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath())
                        : rpc(body)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Only the exception's class: its message could carry one of the app's hidden names.
            status = 500;
            reply = e.getClass().getName().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    // ---- JSON-RPC ------------------------------------------------------------------------------

    private String rpc(String body) throws Exception {
        JSONObject request = new JSONObject(body);
        String id = String.valueOf(request.opt("id"));
        try {
            JSONObject p = request.getJSONObject("params");
            if (p.optInt("organizationId") != organizationId) {
                throw new Refusal(UNKNOWN_ORGANIZATION, "Unknown organization");
            }
            return "{\"jsonrpc\":\"2.0\",\"result\":" + call(request.getString("method"), p) + ",\"id\":" + id + "}";
        } catch (Refusal r) {
            return "{\"jsonrpc\":\"2.0\",\"error\":{\"code\":" + r.code + ",\"message\":" + JSONObject.quote(r.getMessage()) + "},\"id\":" + id + "}";
        }
    }

    private String call(String method, JSONObject p) throws Refusal {
        switch (method) {
            case "getAccessToken": {
                Token token = token(p.optString("tokensn"), ACTIVE);
                checkCode(token, appA, p.optString("otp"));
                token.accessToken = hex(bytes(16));
                return json("accessToken", token.accessToken);
            }
            case "activateTokenOnExistingMobileApp":
                if (!applications.containsKey(p.optString("sxsMobileApplicationId"))) {
                    throw new Refusal(UNKNOWN_APPLICATION, "Unknown mobile application");
                }
                return activate(p, p.optString("sxsMobileApplicationId"), false);
            case "activateTokenOnNewMobileApp":
                return activate(p, hex(bytes(8)), true);
            case "changeMobilePin": {
                Token token = token(p.optString("tokensn"), ACTIVE);
                checkCode(token, appP, p.optString("otp"));
                return json("activationCode", issue(token.serial)[1]);
            }
            case "validateOtpRestricted":
                checkCode(token(p.optString("tokenSN"), ACTIVE), p.optString("applicationName"), p.optString("otp"));
                return "null";
            case "validateOtp":
                try {
                    checkCode(token(p.optString("tokenSN"), ACTIVE), p.optString("applicationName"), p.optString("otp"));
                    return json("validated", true);
                } catch (Refusal r) {
                    if (r.code != WRONG_CODE) {
                        throw r;
                    }
                    return json("validated", false);
                }
            case "registerMobileApplicationForPushUsingAccessToken": {
                Token token = token(p.optString("tokenSN"), ACTIVE);
                if (token.accessToken == null || !token.accessToken.equals(p.optString("accessToken"))) {
                    throw new Refusal(WRONG_CODE, "Wrong access token");
                }
                return register(token, p);
            }
            case "registerMobileApplicationForPushWithId": {
                Token token = token(p.optString("tokenSN"), ACTIVE);
                checkCode(token, p.optString("applicationName"), p.optString("otp"));
                return register(token, p);
            }
            case "confirmPayment":
            case "rejectPayment": {
                Token token = token(p.optString("tokensn"), ACTIVE);
                Transaction transaction = transactions.get(p.optString("transactionId"));
                if (transaction == null || !transaction.serial.equals(token.serial)) {
                    throw new Refusal(UNKNOWN_TRANSACTION, "Unknown transaction");
                }
                if (!transaction.status.equals("PENDING")) {
                    throw new Refusal(TRANSACTION_DECIDED, "Transaction already " + transaction.status);
                }
                checkCode(token, p.optString("applicationName"), p.optString("otp"));
                if (method.equals("confirmPayment")) {
                    checkCode(token, p.optString("applicationNameMac"), p.optString("mac"), String.join("", transaction.macInputs));
                }
                transaction.status = method.equals("confirmPayment") ? "CONFIRMED" : "REJECTED";
                return "null";
            }
            case "migrateMobileToken": {
                Key old = oldTokens.get(p.optString("tokensn"));
                if (old == null) {
                    throw new Refusal(UNKNOWN_TOKEN, "Unknown old token");
                }
                if (!old.accepts(p.optString("otp"), null)) {
                    throw new Refusal(WRONG_CODE, "Wrong OTP");
                }
                return json("activationCode", issue(p.optString("tokensn"))[1]);
            }
            default:
                throw new Refusal(-32601, "Method not found");
        }
    }

    private String activate(JSONObject p, String application, boolean newApplication) throws Refusal {
        Token token = token(p.optString("tokensn"), PROVISIONED);
        checkCode(token, p.optString("applicationName"), p.optString("otp"));
        token.status = ACTIVE;
        token.application = application;
        applications.putIfAbsent(application, "");
        // A PIN change or a migration activates a new token in place of the old one.
        Token old = tokens.get(token.replaces == null ? "" : token.replaces);
        if (old != null) {
            old.status = REPLACED;
        }
        oldTokens.remove(token.replaces == null ? "" : token.replaces);
        return json("tokensnArchived", token.replaces, "tokensnActivated", token.serial, "tokensnActivatedInitial", token.serial,
                "sxsMobileApplicationId", newApplication ? application : null);
    }

    private String register(Token token, JSONObject p) throws Refusal {
        String application = p.optString("sxsMobileApplicationId");
        if (!application.equals(token.application)) {
            throw new Refusal(UNKNOWN_APPLICATION, "Unknown mobile application");
        }
        applications.put(application, p.optString("registrationId"));
        return "null";
    }

    private Token token(String serial, String status) throws Refusal {
        Token token = tokens.get(serial);
        if (token == null || !token.status.equals(status)) {
            throw new Refusal(UNKNOWN_TOKEN, "Token is not " + status);
        }
        if (token.failures >= MAX_FAILURES) {
            throw new Refusal(TOKEN_LOCKED, "Token is locked");
        }
        return token;
    }

    private void checkCode(Token token, String application, String code) throws Refusal {
        checkCode(token, application, code, null);
    }

    private void checkCode(Token token, String application, String code, String challenge) throws Refusal {
        Key key = token.keys.get(application);
        if (key == null || !key.accepts(code, challenge)) {
            token.failures++;
            throw new Refusal(token.failures >= MAX_FAILURES ? TOKEN_LOCKED : WRONG_CODE, challenge == null ? "Wrong OTP" : "Wrong MAC");
        }
        token.failures = 0;
    }

    /** Result object with the fields in the given order; null values are left out. */
    private static String json(Object... fields) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] != null) {
                out.append(out.length() > 1 ? "," : "").append(JSONObject.quote((String) fields[i])).append(':')
                        .append(fields[i + 1] instanceof String ? JSONObject.quote((String) fields[i + 1]) : fields[i + 1]);
            }
        }
        return out.append('}').toString();
    }

    // ---- DSKPP 2-pass provisioning --------------------------------------------------------------

    private String[] issue(String replaces) {
        String serial = "ST" + digits(8);
        String clientId = digits(8);
        while (activations.containsKey(clientId)) {
            clientId = digits(8);
        }
        String code = digits(8);
        activations.put(clientId, new Activation(serial, code, replaces));
        return new String[] {serial, clientId + code};
    }

    /**
     * Checks the client hello's MAC for the activation code issued under its ClientID, then sends
     * KeyProvServerFinished with the token's keys, each AES-CBC encrypted under a PBKDF2 key of the
     * password both sides now share, and MACed as the app's PskcDecryptor checks them.
     */
    private String provision(String hello, String url) throws Exception {
        String clientId = text(hello, "ClientID");
        Activation activation = activations.get(clientId);
        byte[] salt = base64(text(hello, "Nonce"));
        String seed = text(hello, "Data");
        String password = activation == null ? null : seed == null ? activation.code : seededPassword(activation.code, salt, base64(seed));
        if (password == null || !MessageDigest.isEqual(base64(text(hello, "Mac")),
                Arrays.copyOf(hmac("HmacSHA256", pbkdf2(password, salt, Integer.parseInt(text(hello, "IterationCount")), 128),
                        concat(clientId.getBytes(StandardCharsets.UTF_8), url.getBytes(StandardCharsets.UTF_8), salt)), 16))) {
            return "<dskpp:KeyProvServerFinished xmlns:dskpp=\"" + XmlNamespaces.dskppNs + "\" Version=\"1.0\" Status=\"AuthenticationDataInvalid\"/>";
        }
        activations.remove(clientId);
        Token token = new Token(activation.serial, activation.replaces);
        byte[] kdfSalt = bytes(16);
        byte[] encryptionKey = pbkdf2(password, kdfSalt, ITERATIONS, 128);
        byte[] macKey = bytes(20);
        byte[] dskppMacKey = bytes(32);
        String serverId = "token-server-stand-in";
        StringBuilder keys = new StringBuilder();
        PskcKeyType hotp = PskcKeyType.HOTP, totp = PskcKeyType.TOTP;
        Object[][] specs = {
            {Config.ServiceKeys.PRIMARY_SERVICE_KEY.toString(), "OTP", hotp, 32, 6, null},
            {appA, "OTP", hotp, 20, 6, null},
            {appP, "OTP", hotp, 20, 6, null},
            {appV, "OTP", hotp, 20, 6, null},
            {"OTP_APP", "OTP", totp, 20, 6, null},
            {"MAC_APP", "Integrity", PskcKeyType.OCRA_1, 20, 8, "OCRA-1:HOTP-SHA1-8:QN08"},
            {Config.ServiceKeys.SECONDARY_SERVICE_KEY.toString(), "OTP", hotp, 20, 6, null},
        };
        for (Object[] spec : specs) {
            PskcKeyType type = (PskcKeyType) spec[2];
            byte[] secret = bytes((Integer) spec[3]);
            // The app splits the decrypted value in halves: the DSKPP MAC key, then the token key.
            byte[] value = encrypt(encryptionKey, concat(dskppMacKey, Arrays.copyOf(secret, 32)));
            Key key = new Key(secret, type == PskcKeyType.TOTP ? 30 : 0, (String) spec[5], (Integer) spec[4]);
            token.keys.put((String) spec[0], key);
            keys.append("<pskc:KeyPackage><pskc:DeviceInfo><pskc:SerialNo>").append(token.serial).append("</pskc:SerialNo></pskc:DeviceInfo>")
                .append("<pskc:Key Id=\"").append(token.serial).append('-').append(token.keys.size()).append("\" Algorithm=\"").append(namespace(type)).append("\">")
                .append("<pskc:AlgorithmParameters>").append(key.suite == null ? "" : "<pskc:Suite>" + key.suite + "</pskc:Suite>")
                .append("<pskc:ResponseFormat Encoding=\"DECIMAL\" Length=\"").append(key.digits).append("\" CheckDigits=\"false\"/></pskc:AlgorithmParameters>")
                .append("<pskc:Data><pskc:Secret><pskc:EncryptedValue>").append(cipherData(value)).append("</pskc:EncryptedValue>")
                .append("<pskc:ValueMAC>").append(Base64.getEncoder().encodeToString(hmac("HmacSHA1", macKey, value))).append("</pskc:ValueMAC></pskc:Secret>")
                .append("<pskc:Counter><pskc:PlainValue>0</pskc:PlainValue></pskc:Counter>")
                .append(key.step == 0 ? "" : "<pskc:TimeInterval><pskc:PlainValue>" + key.step + "</pskc:PlainValue></pskc:TimeInterval>")
                .append("</pskc:Data><pskc:Policy><pskc:KeyUsage>").append(spec[1]).append("</pskc:KeyUsage></pskc:Policy>")
                .append("<pskc:Extensions><pskc:ApplicationName>").append(escape((String) spec[0])).append("</pskc:ApplicationName></pskc:Extensions>")
                .append("</pskc:Key></pskc:KeyPackage>");
        }
        tokens.put(token.serial, token);
        byte[] mac = DigestMac.create(DigestAlgorithm.SHA256, new SecretKeySpec(dskppMacKey, "HmacSHA256")).computeMac(hello, serverId);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<dskpp:KeyProvServerFinished xmlns:dskpp=\"" + XmlNamespaces.dskppNs + "\" xmlns:pskc=\"" + XmlNamespaces.pskcNs
                + "\" xmlns:xenc=\"" + XmlNamespaces.xmlEncNs + "\" xmlns:dkey=\"" + XmlNamespaces.derivedKeyNs + "\" xmlns:pkcs5=\"" + XmlNamespaces.pkcs5v2Ns
                + "\" Version=\"1.0\" Status=\"Success\" SessionID=\"" + hex(bytes(8)) + "\">"
                + "<dskpp:KeyPackage><dskpp:ServerID>" + serverId + "</dskpp:ServerID>"
                + "<dskpp:KeyProtectionMethod>" + PskcPassphraseType.PASS_PHRASE_WRAP.getUri() + "</dskpp:KeyProtectionMethod>"
                + "<pskc:KeyContainer Version=\"1.0\"><pskc:EncryptionKey><dkey:DerivedKey>"
                + "<dkey:KeyDerivationMethod Algorithm=\"" + XmlNamespaces.pkcs5v2Ns + "pbkdf2\"><pkcs5:PBKDF2-params>"
                + "<Salt><Specified>" + Base64.getEncoder().encodeToString(kdfSalt) + "</Specified></Salt>"
                + "<IterationCount>" + ITERATIONS + "</IterationCount><KeyLength>16</KeyLength>"
                + "</pkcs5:PBKDF2-params></dkey:KeyDerivationMethod></dkey:DerivedKey></pskc:EncryptionKey>"
                + "<pskc:MACMethod Algorithm=\"" + HmacAlgorithm.HMAC_SHA1.getUri() + "\"><pskc:MACKey>" + cipherData(encrypt(encryptionKey, macKey))
                + "</pskc:MACKey></pskc:MACMethod>" + keys + "</pskc:KeyContainer></dskpp:KeyPackage>"
                + "<dskpp:Mac MacAlgorithm=\"" + DigestAlgorithm.SHA256.getUri() + "\">" + Base64.getEncoder().encodeToString(mac) + "</dskpp:Mac>"
                + "</dskpp:KeyProvServerFinished>";
    }

    /** The hello's password when it carries an RSA-encrypted seed R: hex(R xor PBKDF2(code, salt)). */
    private String seededPassword(String code, byte[] salt, byte[] encryptedSeed) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, provisioningKey);
        byte[] seed = rsa.doFinal(encryptedSeed);
        byte[] mask = pbkdf2(code, salt, 1, seed.length * 8);
        for (int i = 0; i < seed.length; i++) {
            seed[i] ^= mask[i];
        }
        return HexFormat.of().withUpperCase().formatHex(seed);
    }

    private String cipherData(byte[] value) {
        return "<xenc:EncryptionMethod Algorithm=\"" + PskcEncryptionAlgorithm.AES_CBC_128.getUri() + "\"/><xenc:CipherData><xenc:CipherValue>"
                + Base64.getEncoder().encodeToString(value) + "</xenc:CipherValue></xenc:CipherData>";
    }

    /** IV followed by AES-128-CBC/PKCS5 ciphertext, as the app's KeyUnwrapper reads it. */
    private byte[] encrypt(byte[] key, byte[] data) throws Exception {
        byte[] iv = bytes(16);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return concat(iv, aes.doFinal(data));
    }

    private static String namespace(PskcKeyType type) {
        return hidden(PskcKeyType.class, type, "namespace");
    }

    // ---- keys and arithmetic --------------------------------------------------------------------

    /** One provisioned key: HOTP (step 0), TOTP (step in seconds) or the app's OCRA variant (suite). */
    private static final class Key {
        final byte[] secret;
        final int step;
        final String suite;
        final int digits;
        long counter;

        Key(byte[] secret, int step, String suite, int digits) {
            this.secret = secret;
            this.step = step;
            this.suite = suite;
            this.digits = digits;
        }

        boolean accepts(String code, String challenge) {
            if (suite != null) {
                return challenge != null && code.equals(OcraAlgorithm.computeOcra(SecureChars.fromString(suite), secret, null,
                        SecureChars.fromString(challenge), null, null, 0L, false).toString());
            }
            long first = step == 0 ? counter : System.currentTimeMillis() / 1000 / step - 1;
            for (long c = first; c <= first + (step == 0 ? LOOK_AHEAD : 2); c++) {
                if (hotp(secret, c, digits).equals(code)) {
                    counter = step == 0 ? c + 1 : counter;
                    return true;
                }
            }
            return false;
        }
    }

    static String hotp(byte[] key, long counter, int digits) {
        byte[] h = hmac("HmacSHA1", key, ByteBuffer.allocate(8).putLong(counter).array());
        int o = h[h.length - 1] & 15;
        int v = (h[o] & 0x7f) << 24 | (h[o + 1] & 0xff) << 16 | (h[o + 2] & 0xff) << 8 | h[o + 3] & 0xff;
        return String.format("%0" + digits + "d", v % (int) Math.pow(10, digits));
    }

    private static byte[] hmac(String algorithm, byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] pbkdf2(String password, byte[] salt, int iterations, int bits) throws Exception {
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(password.toCharArray(), salt, iterations, bits)).getEncoded();
    }

    private static byte[] concat(byte[]... parts) {
        ByteBuffer out = ByteBuffer.allocate(Arrays.stream(parts).mapToInt(p -> p.length).sum());
        for (byte[] part : parts) {
            out.put(part);
        }
        return out.array();
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        while (s.length() < n) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    private static String hex(byte[] b) {
        return HexFormat.of().formatHex(b);
    }

    private static byte[] base64(String text) {
        return Base64.getMimeDecoder().decode(text);
    }

    private static String base64Url(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The text of the first element with this local name (any prefix), or null. */
    private static String text(String xml, String localName) {
        Matcher m = Pattern.compile("<(?:[\\w.-]+:)?" + localName + "(?:\\s[^>]*)?>([^<]*)</").matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** One of the app's application names: its lock prefix joined to the given part, as TokenManager2 joins them. */
    private static String application(String part) throws ClassNotFoundException {
        Class<?> manager = Class.forName("hr.telleza.android.credem.di.TokenManager2");
        SecureChars lock = hidden(manager, null, "lockKey");
        return lock.concat(hidden(manager, null, part), false).toString();
    }

    private static Object hidden(Class<?> owner, String field) {
        return hidden(owner, null, field);
    }

    /** A private constant of the app, read (never printed) where the app keeps it. */
    private static <T> T hidden(Class<?> owner, Object instance, String field) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            @SuppressWarnings("unchecked") T value = (T) f.get(instance);
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Activation {
        final String serial, code, replaces;

        Activation(String serial, String code, String replaces) {
            this.serial = serial;
            this.code = code;
            this.replaces = replaces;
        }
    }

    private static final class Token {
        final String serial, replaces;
        final Map<String, Key> keys = new HashMap<>();
        String status = PROVISIONED, application, accessToken;
        int failures;

        Token(String serial, String replaces) {
            this.serial = serial;
            this.replaces = replaces;
        }
    }

    private static final class Transaction {
        final String serial;
        final List<String> macInputs;
        String status = "PENDING";

        Transaction(String serial, List<String> macInputs) {
            this.serial = serial;
            this.macInputs = new ArrayList<>(macInputs);
        }
    }

    private static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Serves on the port (default 8765, the app's settings) until GET /stub/quit. A person's
     * commands are GETs on the same port (the answer is the response body): /stub/code (a new
     * serial and activation code), /stub/old?serial=S&seed=HEX (an old-app token for migration),
     * /stub/pay?serial=S&description=D&inputs=A,B (a transaction's signed JWS), /stub/status?tx=ID,
     * /stub/token?serial=S, /stub/key (the signing key's hex modulus and exponent). It needs the
     * Android host the app's classes run on: TokenServerRun starts it under Robolectric.
     */
    public static void main(String[] args) throws Exception {
        TokenServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, 1);
        System.out.println("Token server stand-in on http://127.0.0.1:" + server.port() + "/ (GET /stub/code, /stub/old?serial=&seed=, "
                + "/stub/pay?serial=&description=&inputs=, /stub/status?tx=, /stub/token?serial=, /stub/key, /stub/quit)");
        server.quit.await();
        server.http.stop(1);
    }

    private String command(String path, String query) throws Exception {
        Map<String, String> q = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            q.put(pair.substring(0, pair.indexOf('=')), java.net.URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        switch (path) {
            case "/stub/code":
                return String.join(" ", issueActivationCode());
            case "/stub/old":
                addOldToken(q.get("serial"), HexFormat.of().parseHex(q.get("seed")), 6);
                return "ok";
            case "/stub/pay":
                return createTransaction(q.get("serial"), q.get("description"), Arrays.asList(q.get("inputs").split(",")), Collections.emptyMap());
            case "/stub/status":
                return String.valueOf(transactions.containsKey(q.get("tx")) ? transactionStatus(q.get("tx")) : null);
            case "/stub/token":
                return String.valueOf(tokenStatus(q.get("serial")));
            case "/stub/key":
                return String.join(" ", signingKey());
            case "/stub/quit":
                quit.countDown();
                return "bye";
            default:
                return "unknown command";
        }
    }
}
