/*
 * Gathers eleven module-exposed interfaces into one type, so anything that extends it, such as
 * MTokenComponent, inherits every accessor they declare.
 */
package hr.telleza.android.credem.di;

public interface MTokenSubcomponents extends SystemServiceModule.NotificationManagerSource,
        NetworkModule.NetworkComponent,
        ApplicationModuleHolder.Exposed,
        CoreModule.CoreComponent,
        DataModule.DataComponent,
        DatabaseModule.DatabaseComponent,
        DeviceModule.DeviceComponent,
        ConfigModule.ConfigComponent,
        ServiceModule.Exposed,
        AppModule2.AppModuleExports,
        ServiceModule2.ServiceComponent {


}
