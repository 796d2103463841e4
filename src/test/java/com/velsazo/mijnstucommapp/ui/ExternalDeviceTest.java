package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.models.external.ExternalDevice;
import com.velsazo.mijnstucommapp.models.external.ExternalDeviceLoginDetails;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import app.repository.ExternalDeviceViewModel;
import stubs.backend.BackendStandIn;

/**
 * The devices a student gives access to (app.repository.ExternalDeviceViewModel, which no screen
 * calls yet), through its calls as a screen would make them after the student's log-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalDeviceTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static List<String> names(ExternalDeviceViewModel devices) throws Exception {
        return TestBackend.await(devices.getDevices(true)).getData().stream()
                .map(ExternalDevice::getName).collect(Collectors.toList());
    }

    @Test
    public void aStudentAddsRenamesAndRemovesDevicesWithAccess() throws Exception {
        MainScreenTest.logInAsStudent();
        ExternalDeviceViewModel devices = new ExternalDeviceViewModel();
        assertEquals(List.of("Mum's phone", "Dad's tablet"), names(devices));

        ExternalDeviceLoginDetails login = TestBackend.await(devices.loginDevice("Grandma's laptop")).getData();
        // the details that the external log-in takes
        assertNotNull(login.getUsername());
        assertNotNull(login.getPassword());
        List<ExternalDevice> listed = TestBackend.await(devices.getDevices(true)).getData();
        int added = listed.get(2).getId();

        assertTrue(TestBackend.await(devices.renameDevice(added, "Grandma's phone")).isSuccess());
        assertTrue(TestBackend.await(devices.deleteDevice(listed.get(0).getId())).isSuccess());
        assertEquals(List.of("Dad's tablet", "Grandma's phone"), names(devices));
    }
}
