package hr.telleza.android.credem.di;

import android.content.Context;
import android.content.res.Resources;

import hr.telleza.android.mtoken.credem.bancaeuro.R;

/**
 * Factory methods for service-level objects; each one builds a new instance per call, and the
 * matching providers add the null checks.
 */
public final class ServiceModule2 {

  /**
   * All arguments are positional strings, so their order must match the ServerConfig constructor
   * exactly; swapping two values still compiles.
   */
  ServerConfig createServerConfig() {
         return new ServerConfig(
                 "http://203.0.113.23:9081/SP/PS",
                 "it",
                 "bec87b2f5453f606c05e97ea3df15082168b61e3cf1a6e1cd9ad6967de1781ecc6477536461e12819900be14f864425f5ee87b694231c13c3773bc36b5b02b03e72370ef4be644b32359d09ced84e440f7d9bcf28162feca83564ce359749d4e85ec74ac01858820c198e1213541b17e5cdc2a945b34c8bd912e565d9cc2ff25-10001",
                 "1000000",
                 "DemoTokenPreProd",
                 "DemoTokenPreProd"
         );
  }

  /**
   * The leading 1 is the version, which createSession later passes through unchanged. Key length,
   * salt length and iterations come from ClientParamsDefaults, so changing those defaults changes
   * every client built here.
   */
  ClientParams createClientParams() {
         return new ClientParams(1,
                 ClientParamsDefaults.DEFALT_VENDOR_NAME,
                 "b2f317fc0e19029f17ee95f172402eb29b2af7b0fb43a29aed452b8ee02af41ec2f356c042a929bf10711f30876dfd230224028b1c4ea22b80b3bf66fa087c8bb818edad0442ac6db1c954405b41c6d44fc3aa91b51a6289f1e9a06eb8a8793b6152b08443c398ef2b2b680d0807097be88858c616cf94a5ba2c22382cb94fe77b322d2a107402d29cd5f0f5333dbbf738e4d644668889a39704027d1ccadb88148394fda93aaa2012af2b9bb2299ba1d6f141934bd7319a2315b6527c496853b5aa49b40920c096e17aa624325ce2937840c453bae38f7df5434c7529a160c60486ea591a4bf684b703c7af9051e79ca2985bb74673bdc6145a14f59c3e29fd",
                 ClientParamsDefaults.DEFAULT_KEY_LENGTH,
                 ClientParamsDefaults.DEFAULT_SALT_LENGTH,
                 ClientParamsDefaults.DEFAULT_ITERATIONS,
                 "8760fe354f0291dc2c34b35115c42224401369e41097d0bd787d475bf5b3fbc8bf1a31cffdc43f29eac90d39fc7870a6f76218312ce199f980c64e1fa0ed46f3e6a2266c890bdc18640312a86f3329b19f33bf0d0169259d727c732c676394ce4aae421439292a365e23b6010eabc7acf3d2e58bb305cde3c22b653ae4ff21e3746a8ace82356046e9584db444377700eaac12eb5839a0f9f890b0cca955adc149bc0ec439f12a85101aba9b171afd7f9edddfec0ee818efe361684ee2093c179eb50560175f0a42af44b3f6cb47dc219f8bb72e6177f0857da574b69e75996d2b3f0cb63b30b3462947099553048f92a2815376413571681529768032ec0725",
                 "8798ca5fd9b19223851e20b4eb287f9ba7ad8217b2cfea0ca39accb6eab62ef9b6b1225fc60d05abf790cee55bbf5aee8b88806bd4cc518a94c904c6423c9ff54db713304e6ddc572b14f573de62c48e7d03d97711b4f3ede24fe988a2c94af14e3d7c57b9ba86a12d9311afda0c75eab74b8bf6c0a2b186f9f51bc846d04003c9d155ea9fae96e5c0593b89246173c1158858c84ba2f8a97455837b01d5972746bd6c97c6bac106f89ade1489be4c0ffee1c4d896018ed341bda8b1ff0d20b725edbabc079e9ab902becfe96a908811641d873d1085bd15f287b00cec202cd10d040b9ebdcd4e0f86a06caca2075015f38cbb37bda22e85b3f5bd7e91d2a4d5");
  }

  /**
   * Each key string is wrapped in its own SecureCharHolder before it reaches ServiceConfig. The
   * argument order is server key, client key, version, vendor, encryption key, then MAC key; this
   * order must match ServiceConfig.create.
   */
  ServiceConfig createSession(ClientParams clientParams) {
    return ServiceConfig.create(
        SecureCharHolder.of(clientParams.serverKey),
        SecureCharHolder.of(clientParams.clientKey),
        clientParams.version,
        clientParams.vendorName,
        SecureCharHolder.of(clientParams.encryptionKey),
        SecureCharHolder.of(clientParams.macKey));
  }

  Repository createRepository(Context context, ServerConfig config) {
    return new RepositoryImpl(context, config);
  }

  Preferences createPreferences(Context context) {
    return new PreferencesImpl(context);
  }

  /**
   * The client id and activation code lengths are read from integer resources, so they can differ
   * per resource configuration without any code change.
   */
  Client createClient(StringHelper strings, Resources resources) {
    return new ClientImpl(
        strings,
        resources.getInteger(R.integer.sxs_client_id_length),
        resources.getInteger(R.integer.sxs_activation_code_length));
  }

  /**
   * Each call returns a fresh DefaultStringProvider, typed as Random.
   */
  Random createRandom() {
    return new DefaultStringProvider();
  }

  StatusWordChecker createCrypto() {
    return new StatusWordCheckerImpl();
  }

  /**
   * Uses a fixed long constructor argument, so every instance built here is configured
   * identically.
   */
  TokenEncryptor createTimeSource() {
    return new TokenEncryptor(85236547L);
  }

  /**
   * Exposes the StatusWordChecker to components that depend on this module.
   */
  public interface ServiceComponent {
    StatusWordChecker statusWordChecker();
  }
}
