/*
 * Registers service factories with ServiceLocator in two stages. initBaseServices registers core
 * services, picks network and conch implementations by whether an outer shark interface exists,
 * initializes the network and delivery services, and signals startup with false. initSdk runs the
 * base stage first, then adds the IPC service and its handlers, and signals startup and
 * KingCardManager with true. Both methods are synchronized on the singleton, and each flag is set
 * only after its stage finishes.
 */
package app.elmenia;

import android.os.Bundle;

import dualsim.common.IKingCardInterface;
import dualsim.common.ILogPrint;
import dualsim.common.ISimInterface;

import java.util.concurrent.atomic.AtomicBoolean;

import tmsdk.common.KcBaseService;
import tmsdk.common.KcSdkManager;

public class SdkInitializer {

   /**
    * 是否已经初始化基础服务
    */
   private AtomicBoolean baseInitialized = new AtomicBoolean(false);

   /**
    * 是否已经初始化SDK
    */
   private AtomicBoolean sdkInitialized = new AtomicBoolean(false);

   private SdkInitializer() {}

   private volatile static SdkInitializer instance;

   /**
    * Double-checked locking on the volatile field ensures one instance is created even with
    * concurrent first calls.
    */
   public static SdkInitializer getInstance() {
      if (instance == null) {
         synchronized (SdkInitializer.class) {
            if (instance == null) {
               instance = new SdkInitializer();
            }
         }
      }
      return instance;
   }

   /**
    * 初始化基础服务，只执行一次
    */
   public final synchronized void initBaseServices () {
      // The check runs under the method's lock, so concurrent callers cannot both run
      // registration.
      if (baseInitialized.get()) {
         return;
      }

      ServiceLocator.register(LooperHolder.class, new ServiceFactory() {
         @Override
         public LooperHolder create() {
            return LooperHolderImpl.getInstance();
         }
      });
      ServiceLocator.register(ConfigStore.class, new ServiceFactory() {
         @Override
         public ConfigStore create() {
            return new ConfigStoreImpl();
         }
      });
      ServiceLocator.register(PreferenceStore.class, new ServiceFactory() {
         @Override
         public PreferenceStore create() {
            // Resolves through ConfigStore, so the ConfigStore registration above must stay ahead
            // of this one.
            return ServiceLocator.get(ConfigStore.class).getPreferences();
         }
      });
      ServiceLocator.register(ILogPrint.class, new ServiceFactory() {
         @Override
         public ILogPrint create() {
            return new LogPrinter();
         }
      });
      ServiceLocator.register(StorageService.class, new ServiceFactory() {
         @Override
         public StorageService create() {
            return new StorageServiceImpl();
         }
      });
      ServiceLocator.register(DeviceService.class, new ServiceFactory() {
         @Override
         public DeviceService create() {
            return new DeviceServiceImpl();
         }
      });
      ServiceLocator.register(DataService.class, new ServiceFactory() {
         @Override
         public DataService create() {
            return new DataServiceImpl();
         }
      });
      ServiceLocator.register(RdeliveryService.class, new ServiceFactory() {
         @Override
         public RdeliveryService create() {
            return new RdeliveryServiceImpl();
         }
      });

      // The branch is chosen once here, while the factories in the second branch read the outer
      // interface again when they create their service.
      if (KcSdkManager.getInstance().getOuterSharkInterface() == null) {
         ServiceLocator.register(NetworkService.class, new ServiceFactory() {
            @Override
            public NetworkService create() {
               return new SharkNetworkService();
            }
         });
         ServiceLocator.register(ConchService.class, new ServiceFactory() {
            @Override
            public ConchService create() {
               return new SharkConchService();
            }
         });
      } else {
         ServiceLocator.register(NetworkService.class, new ServiceFactory() {
            @Override
            public NetworkService create() {
               return new OuterSharkNetworkService(KcSdkManager.getInstance().getOuterSharkInterface());
            }
         });
         ServiceLocator.register(ConchService.class, new ServiceFactory() {
            @Override
            public ConchService create() {
               return new OuterSharkConchService(KcSdkManager.getInstance().getOuterSharkInterface());
            }
         });
      }
      ServiceLocator.register(IKingCardInterface.class, new ServiceFactory() {
         @Override
         public IKingCardInterface create() {
            return KingCardManager.getInstance();
         }
      });
      ServiceLocator.register(ISimInterface.class, new ServiceFactory() {
         @Override
         public ISimInterface create() {
            return SimManager.getInstance();
         }
      });

      // KingCardManager is told of the base stage before StartupService is registered and
      // notified.
      KingCardManager.getInstance().onInitialized(false);

      ServiceLocator.register(StartupService.class, new ServiceFactory() {
         @Override
         public StartupService create() {
            return StartupServiceImpl.getInstance();

         }
      });

      // 初始化基础网络服务
      NetworkService netWorkService = ServiceLocator.get(NetworkService.class);
      // The network service is initialized before the delivery service, which is initialized next.
      netWorkService.init();

      RdeliveryService rdeliveryManagerService = ServiceLocator.get(RdeliveryService.class);
      rdeliveryManagerService.init();
      if (KcSdkManager.getInstance().getOuterSharkInterface() == null) {
         // Provider 1,1 is added only when no outer shark interface exists.
         rdeliveryManagerService.registerProvider(1, 1, new ServiceFactory () {
            @Override
            public Object create() {
               return  new SharkConfigProvider();
            }
         });
      }


      ServiceLocator.get(StartupService.class).onInitialized(false);

      // Marks the base stage done only after every step above succeeded.
      baseInitialized.set(true);
   }

   /**
    * 初始化SDK，会先初始化基础服务
    */
   public final synchronized  void initSdk () {
      // Always runs the base stage first; that call returns at once if the stage is already done.
      initBaseServices();

      if (sdkInitialized.get()) {
         return;
      }

      ServiceLocator.register(IpcService.class, new ServiceFactory() {
         @Override
         public IpcService create() {
            return new IpcServiceImpl(new IpcCaller(){

               @Override
               public int call(int module, int targetProcesss, Bundle data) {
                  // Each IPC call is delegated to the static remote-client call in KcBaseService.
                  return KcBaseService.ipcCallToRemoteCliencts(module, targetProcesss, data);
               }
            });
         }
      });

      if (KcSdkManager.getInstance().getOuterSharkInterface() == null) {
         // Handler 1 is registered only without an outer shark interface, while handler 3 is
         // always registered.
         ServiceLocator.get(IpcService.class).registerHandler(1, new ServiceFactory() {
            @Override
            public Object create() {
               return new SharkIpcHandler();
            }
         });
      }

      ServiceLocator.get(IpcService.class).registerHandler(3, new ServiceFactory() {
         @Override
         public Object create() {
            return new DefaultIpcHandler();
         }
      });

      // Startup and KingCardManager are signalled with true only after the IPC handlers are
      // registered.
      ServiceLocator.get(StartupService.class).onInitialized(true);

      KingCardManager.getInstance().onInitialized(true);
      sdkInitialized.set(true);
   }
}
