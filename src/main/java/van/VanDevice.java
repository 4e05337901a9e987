package van;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The VANs the page can choose with initializeVan; VanProviderResolver maps the page's code to one. */
public enum VanDevice {
    KOVAN,
    SOLVOTIA,
    STARVAN,
    KOCES,
    KICC,
    GARVELIA,
    KCP,
    FISERV,
    NICE,
    DRANODEX,
    Secta9ine,
    DAOU,
    KFTC,
    KIS;

    public static final List<VanDevice> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
