/*
 * Stores and restores the current user's preference states through UserManager as one quoted
 * string. loadData joins every state into name=value pairs separated by '|' and wraps them in
 * double quotes. saveData takes the same format, strips the quotes, and saves each pair in its own
 * retriable transaction. The UI model methods return null and cancelData does nothing.
 */
package net.jalnero.common.client.action.grid;

import java.util.ArrayList;
import java.util.HashMap;

import net.jalnero.common.client.JxException;
import net.jalnero.common.client.action.JxUIModelDefBuilderAction;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.security.UserManager;
import net.jalnero.jmp.cmp.systemService.security.UserPreferenceStateTO;
import net.jalnero.jmp.utils.ExecutorWithRetryLogic;

public class JxHttpProviderAction extends JxUIModelDefBuilderAction {

    HashMap stateMap;

    @Override
    public JxUIModel constructUIModel() throws JxException {
        return null;
    }

    @Override
    public String getUIModelDefRootName() {
        return null;
    }

    @Override
    public String loadData() {

        // Starting with only the opening quote lets the check below tell when the first pair is
        // added; with no states the result is two quotes.
        String statesString = "\"";

        ArrayList<UserPreferenceStateTO> userStates = getUserManager().getUserPreferenceState();

        for (UserPreferenceStateTO userState : userStates) {

            String name = userState.getStateName();
            String value = userState.getStateValue();

            if (!statesString.equals("\"")) statesString = statesString.concat("|");
            statesString = statesString.concat(name).concat("=").concat(value);

        }

        return statesString.concat("\"");
    }

    @Override
    public void saveData(String dataString) {

        if (dataString == null) return;

        // remove quotes
        dataString = dataString.replaceAll("\"", "");

        // Names and values must not contain '|', '=' or '"', since the quote removal and these
        // splits would break them apart.
        String statePairs[] = dataString.split("\\|");

        for (String statePair : statePairs) {

            String state[] = statePair.split("=");

            // Pairs without exactly one '=' are skipped, such as 'a=b=c', and so is 'a=', because
            // split drops the trailing empty part.
            if (state.length != 2 || state[0] == null || state[1] == null) continue;

            final UserPreferenceStateTO userState = new UserPreferenceStateTO();

            userState.setStateName(state[0]);
            userState.setStateValue(state[1]);

            try {
                // Each pair runs in its own transaction, so a failure is rethrown as
                // RuntimeException after earlier pairs are already stored, and later pairs are
                // left unsaved.
                new ExecutorWithRetryLogic().executeRetriableTxnLogic(new ExecutorWithRetryLogic.Retriable() {
                    @Override
                    public Object run() throws Exception {
                        getUserManager().addUserPerferenceState(userState);
                        return null;
                    }

                });
            } catch (Exception ex) {

                ex.printStackTrace();
                throw new RuntimeException(ex);
            }

        }

    }

    @Override
    public void cancelData() {

    }

    /**
     * Looks the manager up on every call; if the lookup fails it prints the stack trace and
     * returns null.
     */
    protected UserManager getUserManager() {

        UserManager mgr = null;
        try {
            mgr = (UserManager) JxServiceLocator.lookup("cmp.sm.UserManagerEJB.local");
        } catch (Exception e) {

            e.printStackTrace();
        }
        return mgr;
    }
}
