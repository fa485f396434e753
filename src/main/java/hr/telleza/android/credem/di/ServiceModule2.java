/*
 * Holds the factory methods that the provider classes in this package call, each building one
 * service object from fixed values or from the Context, Resources, StringHelper or ClientParams
 * passed in. The class keeps no fields, so its methods can be called in any order. All methods
 * except createSession construct a new object with new, while createSession goes through
 * ServiceConfig.create. createSession needs a ClientParams, which createClientParams builds from
 * Resources.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.content.res.Resources;

import hr.telleza.android.mtoken.credem.bancaeuro.R;

public final class ServiceModule2 {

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
   * The token server settings come from the resources, so a build can point the app at another
   * server without code changes.
   */
  ClientParams createClientParams(Resources resources) {
    return new ClientParams(resources);
  }

  ServiceConfig createSession(ClientParams clientParams) {
    // Each of the four key fields is wrapped with SecureCharHolder.of before reaching
    // ServiceConfig.create, while version and vendorName are passed as they are.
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

  Client createClient(StringHelper strings, Resources resources) {
    // Both lengths come from integer resources, so they follow the build's resource values rather
    // than code.
    return new ClientImpl(
        strings,
        resources.getInteger(R.integer.sxs_client_id_length),
        resources.getInteger(R.integer.sxs_activation_code_length));
  }

  StringProvider createRandom() {
    return new DefaultStringProvider();
  }

  StatusWordChecker createCrypto() {
    return new StatusWordCheckerImpl();
  }

  TokenEncryptor createTimeSource() {
    return new TokenEncryptor(85236547L);
  }

  public interface ServiceComponent {
    StatusWordChecker statusWordChecker();
  }
}
