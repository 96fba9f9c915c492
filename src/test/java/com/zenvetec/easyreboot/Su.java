package com.zenvetec.easyreboot;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The su stand-in that the pom puts first on the PATH: what it was given, and its refusal. */
class Su {

    static final File log = new File(System.getenv("SU_LOG"));
    static final File deny = new File(System.getenv("SU_DENY"));

    /** Checks that no tap can reach the machine's own su, and starts with an empty log. */
    static void reset() throws IOException {
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            File su = new File(dir, "su");
            if (su.canExecute()) {
                assertTrue(new String(Files.readAllBytes(su.toPath())).contains("Stand-in"));
                log.delete();
                deny.delete();
                return;
            }
        }
        fail("no su on the PATH");
    }

    static String ran() throws IOException {
        return log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
    }

    static void refuse() throws IOException {
        deny.createNewFile();
    }
}
