/*
 * Checks the per-user authority cache: a first read with no file caches an empty table, and a file
 * written afterwards stays unseen until changeAccessAuthority lets the next read load it.
 */
package com.samsung.nms.command;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommandUtilTest {
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @Test
    public void authorityIsReadAgainOnlyAfterItChanged() throws Exception {
        String url = m_folder.getRoot().toURI().toString();
        // A folder's file URI ends with a slash, as CommandUtil's concatenated paths need, and no
        // authority file exists yet.
        assertEquals("{}", CommandUtil.getUserAccessAuthority(url, "tester").toString());
        Files.write(m_folder.newFolder("xml", "authority").toPath().resolve("tester.xml"),
                Arrays.asList("<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">",
                "<properties><entry key=\"menu.config\">false</entry></properties>"));
        assertEquals("{}", CommandUtil.getUserAccessAuthority(url, "tester").toString());
        CommandUtil.changeAccessAuthority("tester");
        assertEquals("{menu.config=false}", CommandUtil.getUserAccessAuthority(url, "tester").toString());
    }
}
