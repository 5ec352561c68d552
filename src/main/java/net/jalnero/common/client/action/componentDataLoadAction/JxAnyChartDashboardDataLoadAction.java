/*
 * Answers a data load with a single record of fabric load, fabric health and active user count.
 * loadData fetches the fabric from the resource distribution service, and the serializer then adds
 * the user count from a second service lookup. Keys are unquoted, so the output is a JavaScript
 * object literal rather than strict JSON.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

import java.util.Random;

import net.jalnero.jmp.cmp.resourceDistributionManager.FabricMO;
import net.jalnero.jmp.cmp.resourceDistributionManager.ResourceDistributionManagerInterface;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.security.UserManager;

public class JxAnyChartDashboardDataLoadAction extends JxComponentDataLoadAction {

	
	@Override
	public String loadData()
	{
		FabricMO fabric = fetchData();
		return JsonizeFabricMO(fabric);
	}

	private FabricMO fetchData()
	{
		ResourceDistributionManagerInterface rdm = (ResourceDistributionManagerInterface) JxServiceLocator
				.lookup("cmp.resourceDistributionManager.ResourceDistributionManagerBean");

		return rdm.getFabric();
	}
	
	/**
	 * Falls back to "1" when the user manager lookup returns null. The count arrives as a string
	 * and is inserted unquoted.
	 */
	private String getActiveUserNumber(){
		String result = "1";
		
		UserManager uMgr = (UserManager) JxServiceLocator
				.lookup("cmp.sm.UserManagerEJB.local");
		if (uMgr != null)
		{
			result=uMgr.getActiveUserCount();
		}	
		return result;
	}

	private String JsonizeFabricMO(FabricMO fabric)
	{
		StringBuffer retBuf = new StringBuffer("{    resultObject:{\n"
											 + "      data: [\n"
				                             + "        {\n");
		boolean simulate = false;
		if (simulate){
			Random generator = new Random();
			int loadValue = generator.nextInt(100);
			int healthValue = 100 - loadValue;
			retBuf.append("load:" + loadValue + ",\n");
			retBuf.append("health:" + healthValue + ",\n");
			retBuf.append("activeUser:"+generator.nextInt(20)+"\n");
		}else{
			retBuf.append("load:" + fabric.getLoad() + ",\n");
			retBuf.append("health:" + fabric.getHealth() + ",\n");
			retBuf.append("activeUser:"+getActiveUserNumber()+"\n");
		}
		
		// Closes the single data entry, the data array, resultObject and the outer object, in that
		// order.
		retBuf.append("        }\n" + "      ]\n" + "    }\n" + "  }");

		return retBuf.toString();
	}

}
