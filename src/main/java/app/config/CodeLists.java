package app.config;

import java.util.Collections;
import java.util.List;

/**
 * Code lists checked by the construction screens.
 */
public final class CodeLists {

    /**
     * Device type codes (characters 6-9 of a device code) of the devices that take a short address:
     * on gateway channels 1 and 2 ExpansionActivity asks for it, channels 3 and 4 refuse them.
     * The first commit does not carry the codes of this list; it stays empty until they are known.
     */
    public static final List<String> categoryCodes27 = Collections.unmodifiableList(Collections.<String>emptyList());

    private CodeLists() {
    }
}
