/*
 * Shows a dialog grid of devices for the backup job that BACKUP starts through the job manager
 * when this class is initialized. The job's JNDI name and method are read from that one job, and
 * the grid title comes from getWindowTitle.
 */
package net.jalnero.example;

import java.util.List;

import net.jalnero.common.client.action.grid.JxDialogGridBuilderAction;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.grid.JxGridUIModel;
import net.jalnero.jmp.cmp.jobManager.JobManagerEJB;
import net.jalnero.jmp.cmp.jobManager.MonitorableTaskInstanceManagedObject;
import net.jalnero.jmp.cmp.system.JxServiceLocator;

/**
 * The devices a backup job worked on, in a dialog titled after the job.
 */
public class DeviceJobDialogAction extends JxDialogGridBuilderAction {

    /** The example's backup job, started with the application. */
    static final MonitorableTaskInstanceManagedObject BACKUP = ((JobManagerEJB) JxServiceLocator.lookup("cmp.JobManagerEJB"))
            .startJob("cmp.example.DeviceBackupEJB", "backup", "Device Backup", "Nightly backup", 1262304000000L);

    @Override
    protected JxUIModel constructUIModel() {
        // The grid reuses the device columns of bindDevices.
        return DeviceGridAction.bindDevices(new JxGridUIModel(getUIModelDefRootName(), getWindowTitle()));
    }

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceJobDialog";
    }

    @Override
    protected String getJobJndiName() {
        // BACKUP is set once, at class initialization, so every call answers the same job.
        return BACKUP.getJndiName();
    }

    @Override
    protected String getJobMethodName() {
        return BACKUP.getMethodName();
    }

    @Override
    protected List fetchObjectList() {
        // Null while there is no job info; otherwise every device from Devices.list().
        return getJobInfo() == null ? null : Devices.list();
    }
}
