/*
 * Configures Log4j from an XML file once the container has set the config location and calls
 * afterPropertiesSet, which asserts the location is present and then runs configure. configure
 * treats the location as a file system path if such a file exists, and otherwise loads it as a
 * classpath resource, logging which source was used.
 */
package hr.taltalix.common.logging;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.xml.DOMConfigurator;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

public class Log4jConfigurator implements InitializingBean{
	protected String configLocation;

	private Log logger;


	public Log4jConfigurator() {
	}

	public void afterPropertiesSet() throws Exception {

		Assert.notNull(getConfigLocation());

		configure();

	}


	public void configure(){
		if(new File(getConfigLocation()).exists()){
			DOMConfigurator.configure(getConfigLocation());
			getLogger().info("Logger configured using file: "+getConfigLocation());
		}else{
			DOMConfigurator.configure(Log4jConfigurator.class.getClassLoader().getResource(getConfigLocation())); 
			getLogger().info("Logger configured using resource: "+getConfigLocation());			
		}
	}
	
	/**
	 * Created lazily, so the first lookup happens only after DOMConfigurator has already run in
	 * configure.
	 */
	private Log getLogger(){
		if(null!=logger){
			return logger;
		}
		logger = LogFactory.getLog(Log4jConfigurator.class);
		return logger;
	}

	protected String getConfigLocation() {
		return configLocation;
	}

	public void setConfigLocation(String configLocation) {
		this.configLocation = configLocation;
	}
}
