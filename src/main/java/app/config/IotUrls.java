package app.config;

import app.core.NewSimplifyWorkBuildConfig;

/**
 * Addresses of the IoT platform (NewSimplifyWorkBuildConfig.iotBaseUrl) read by the Bluetooth
 * screens through ApiClientFactory (unsigned GETs with a params JSON).
 */
public final class IotUrls {

    /** Terminals of a gateway / by identifier: [IotDevicesVO]. */
    public static final String terminalsUrl = NewSimplifyWorkBuildConfig.iotBaseUrl + "terminals";

    /** One product, MessageFormat pattern: {0} = product id (Pid). */
    public static final String productsUrl = NewSimplifyWorkBuildConfig.iotBaseUrl + "products/{0}";

    /** Point attributes of a device model with their values: [RealDataVO]. */
    public static final String productModelAttributesUrl = NewSimplifyWorkBuildConfig.iotBaseUrl + "product_model_attributes";

    /** Configurable items of a device: [SetValueVO]. */
    public static final String configOptionsUrl = NewSimplifyWorkBuildConfig.iotBaseUrl + "config_options";

    /** Terminal addresses on a gateway channel: [String]. */
    public static final String terminalRelationUrl = NewSimplifyWorkBuildConfig.iotBaseUrl + "terminal_relations";

    /** Firmware update packs of a product: [IotUpdatePacksVO]. */
    public static final String updatePacksUrl = NewSimplifyWorkBuildConfig.iotBaseUrl + "update_packs";

    private IotUrls() {
    }
}
