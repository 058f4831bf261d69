/*
 * Polls a rotating list of saved Bluetooth LE devices through the FastBle BleManager singleton,
 * one device at a time, and reports progress to the rest of the app as EventBus UpdateDeviceEvent
 * posts. getInstance picks the device and tunes BleManager, and initStart registers for
 * notifications on the ffe0/ffe1 characteristic. Each notification is handed as hex to
 * LoopAcquisitionDeviceData, which calls back through dataTran to choose the next command written
 * on that same characteristic. A 2 s countdown asks for real-time data again when a written
 * request gets no reply, and a request type of 4 moves on to the next device. When the list runs
 * out the class disconnects everything and restarts the round 60 s later; the current device, the
 * instance and the retry counters are static, so all callers share one polling state.
 */
package com.galdavio.smart.myapplication.bluetooth;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.galdavio.smart.myapplication.fragment.UpdateDeviceEvent;
import com.galdavio.smart.myapplication.fragment.deviceview.MyDeviceFragment;
import com.galdavio.smart.myapplication.model.DataListBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BluetoothMonitoring {

  private static String TAG = "BluetoothMonitoring";

  public static final String uuid_service_printer = "E7810A71-73AE-499D-8C15-FAA9AEF0C3F2";
  public static final String uuid_service = "0000ffe0-0000-1000-8000-00805f9b34fb";
  public static final String uuid_indicate = "0000ffe1-0000-1000-8000-00805f9b34fb";


  /**
   * Started by setTime(true) and cancelled by setTime(false) or cllAll; this first instance is
   * only ever cancelled, because setTime replaces it with a new timer before starting one.
   */
  private TimeCounts timeCounts = new TimeCounts(2000, 100);
  /******************** 监听对象 ********************/
  public DataTransmissionListen dataTran = new DataTransmissionListen() {
    @Override
    public void sendData(int type) {
      Log.i(TAG, "sendData type=" + type);
      crType = type;
      handler.sendEmptyMessageDelayed(2, 100);
    }
  };
  private int crType;

  //升级指令
  public static String USB_DEVICE_UPDATE = "7D007EFFFFFFFFFFFF07000000000012200D";
  // 告警指令
  public static String alarmData = "7B007EFFFFFFFFFFFF030000000000109C0D";
  // 实时数据
  public static String realTimeData = "7A007EFFFFFFFFFFFF01000000000011BE0D";
  // 历史数据
  public static String historicalData = "7C007EFFFFFFFFFFFF02000000000011ED0D";

  /**
   * Set true when a polling round starts and false when a round goes to sleep or any connection
   * made here drops.
   */
  public static boolean isWorking = false;

  private static BluetoothMonitoring bluetoothMonitoring;
  private static Application application;
  private static BleDevice bleDevice;
  /**
   * Counts notify-registration failures in a row; it is reset on success and when it reaches 3.
   */
  static int failureTimesCount = 0;
  /**
   * Stored by the three-argument getInstance; in handlerSetData a value of 121212 makes a device
   * switch also post UpdateDeviceEvent(131313). Parameters named eventType in initStart,
   * monitorReturn and the connect helpers hide this field.
   */
  static int eventType = 0;

  private BluetoothMonitoring() {
  }

  /**
   * @param device 蓝牙设备
   */
  public static BluetoothMonitoring getInstance(BleDevice device, Application app) {


    // The stripped name must be non-null and at least five characters long or this throws. For a
    // name like "HHW-12348A" the stripped "12348A" has '8' at index 4, so the device is kept; any
    // other fifth character leaves no current device.
    if (device.getName().replaceAll("HHW-", "").charAt(4) == '8') {
      Log.e(TAG, "bleDevice = b");
      bleDevice = device;
    } else {
      Log.e(TAG, "bleDevice = null");
      bleDevice = null;
    }

    application = app;
    // Only the first call, or the first after cllAll, builds an instance; later calls reuse it but
    // still overwrite the static device and application.
    if (bluetoothMonitoring == null) {
      bluetoothMonitoring = new BluetoothMonitoring();
    }
    // Reapplied on every call: one reconnect attempt after 5000 ms, writes split into 20-byte
    // packets, a 10000 ms connect timeout and a 5000 ms timeout per operation.
    BleManager.getInstance()
        .enableLog(true)
        .setReConnectCount(1, 5000)
        .setSplitWriteNum(20)
        .setConnectOverTime(10000)
        .setOperateTimeout(5000);
    return bluetoothMonitoring;
  }

  /**
   * @param device    蓝牙设备
   */
  public static BluetoothMonitoring getInstance(BleDevice device, Application app, int eventType) {
    BluetoothMonitoring.eventType = eventType;
    // Here the device is kept only for eventType 121212, and its name is not checked.
    if (eventType == 121212) {
      Log.e(TAG, "121212 bleDevice = b");
      bleDevice = device;
    } else {
      Log.e(TAG, "bleDevice = null");
      bleDevice = null;
    }
    application = app;
    if (bluetoothMonitoring == null) {
      bluetoothMonitoring = new BluetoothMonitoring();
    }
    BleManager.getInstance()
        .enableLog(true)
        .setReConnectCount(1, 5000)
        .setSplitWriteNum(20)
        .setConnectOverTime(10000)
        .setOperateTimeout(5000);
    return bluetoothMonitoring;
  }

  /**
   * Time of the last accepted dataType 1 start; it is static, so it survives cllAll.
   */
  static long lastInitStartTime = 0;

  public void initStart(int dataType, int eventType) {
    long cTime = System.currentTimeMillis();

    // Only dataType 1 is throttled. A call at t = 0 is accepted and one at t = 600 ms is refused,
    // since 600 is not over 1000; the refused call reconnects the current device 1 s later instead
    // of registering notifications. Other data types always start and leave lastInitStartTime
    // unchanged.
    if (dataType == 1) {
      if (cTime - lastInitStartTime > 1000) {
        isWorking = true;
        lastInitStartTime = cTime;
        Log.e(TAG, dataType + " 开始干活了~~~~~~~~~~");
        LoopAcquisitionDeviceData.TYPE = 0;
        try {
          // Pauses the calling thread for 300 ms before the notification is registered.
          Thread.sleep(300);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        monitorReturn(eventType);
      } else {
        Log.e(TAG, dataType + " 不想干活  事件间隔太短了~~~~~~~~");
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            // Reads the static bleDevice when the runnable runs, so a device switched during that
            // second is the one reconnected.
            justConnectAndGetData(bleDevice, eventType);
          }
        }, 1000);
      }
    } else {
      isWorking = true;
      Log.e(TAG, dataType + " 开始干活了~~~~~~~~~~");
      LoopAcquisitionDeviceData.TYPE = 0;
      try {
        Thread.sleep(300);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      monitorReturn(eventType);
    }

  }

  // 获取当前设备
  public static BleDevice getBleDevice() {
    return bleDevice;
  }

  // 取消监听
  public void cllAll() {
    // Dropping the singleton makes the next getInstance build a new instance with its own handler.
    // The countdown and pending messages on this handler are cancelled here.
    bleDevice = null;
    bluetoothMonitoring = null;
    timeCounts.cancel();
    handler.removeMessages(0);
    handler.removeMessages(1);
    handler.removeMessages(2);
  }

  // 给设备发送数据
  public void writeData(String data) {
    Log.e(TAG, "给设备发送成功 启动监听=" + data);
    // This form always arms the 2 s reply countdown once the write succeeds.
    writeData(data, true);
  }

  // 给设备发送数据
  public void writeData(final String data, final boolean isTime) {
    // With no current device the write is skipped, so no countdown starts and no retry is
    // scheduled.
    if (bleDevice == null) {
      return;
    }
    if (bleDevice.getName() == null) {
      Log.e(TAG, "给设备" + bleDevice.getMac() + "发送数据=" + data);
    } else {
      Log.e(TAG, "给设备" + bleDevice.getName() + "发送数据=" + data);
    }
    // The hex text becomes bytes written to the same ffe1 characteristic that monitorReturn
    // listens on, so replies arrive in onCharacteristicChanged.
    BleManager.getInstance().write(bleDevice, uuid_service, uuid_indicate, HexUtil
            .hexStringToBytes(data),
        new BleWriteCallback() {
          @Override
          public void onWriteSuccess(int current, int total, byte[] justWrite) {
            // Only writes that asked for the countdown restart it; the others just log the
            // success.
            if (isTime) {
              setTime(true);
            } else {
              try {
                if (bleDevice.getName() == null) {
                  Log.e(TAG, "给设备" + bleDevice.getMac() + "发送成功=" + data);
                } else {
                  Log.e(TAG, "给设备" + bleDevice.getName() + "发送成功=" + data);
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }

          @Override
          public void onWriteFailure(BleException exception) {
            try {
              // A failed write reconnects whatever bleDevice holds when the runnable runs 1 s
              // later; the command itself is not resent here.
              handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  justConnectAndGetData(bleDevice);
                }
              }, 1000);
              Log.e(TAG, "给设备" + bleDevice.getName() + "发送失败 " + exception.getDescription());
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * Called with true after a successful timed write and with false when a notification arrives or
   * polling goes to sleep.
   */
  public void setTime(boolean isBol) {
    if (isBol) {
      // Replaces the countdown with a fresh 2000 ms one after each successful write with isTime
      // set. If no notification arrives first, onFinish asks for real-time data again.
      timeCounts.cancel();
      timeCounts = new TimeCounts(2000, 100);
      timeCounts.start();
    } else {
      timeCounts.cancel();
    }
  }

  /**
   * onTick every 100 ms does nothing; only expiry matters, and its sendData(0) takes the same 100
   * ms handler path as requests chosen by LoopAcquisitionDeviceData.
   */
  class TimeCounts extends CountDownTimer {

    public TimeCounts(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {// 计时完毕时触发
      Log.i(TAG, "TimeCounts onFinish");
      dataTran.sendData(0);
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
    }
  }

  // 返回监听
  public void monitorReturn(final int eventType) {
    Log.e(TAG, "monitorReturn 注册通知返回监听");
    BleManager.getInstance().notify(
        bleDevice,
        uuid_service,
        uuid_indicate,
        new BleNotifyCallback() {

          @Override
          public void onNotifySuccess() {
            Log.e(TAG, "通知注册成功");
            // Any success clears the count, so only three failures in a row switch devices.
            failureTimesCount = 0;
            EventBus.getDefault().post(new UpdateDeviceEvent(3));
          }

          @Override
          public void onNotifyFailure(BleException exception) {
            Log.e(TAG, "通知注册失败 failureTimesCount=" + failureTimesCount);
            // 注册失败
            failureTimesCount++;
            // First and second failures raise the count to 1 and 2 and reconnect after 1 s; the
            // third resets it to 0 and moves to the next saved device.
            if (failureTimesCount == 3) {
              failureTimesCount = 0;
              Log.e(TAG, "三次通知注册失败 更换连接设备");

              List<BleDevice> devices = BluetoothSaveData.getBleDevice(application);
              nextDevice(devices);
            } else {
              handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  // The device may have been cleared during the delay, in which case no reconnect
                  // is made.
                  if (bleDevice != null) {
                    Log.e(TAG, "bleDevice!=null");
                    justConnectAndGetData(bleDevice, eventType);
                  }
                }
              }, 1000);
            }
          }

          @Override
          public void onCharacteristicChanged(byte[] bytes) {
            Log.e(TAG, "BLE onCharacteristicChanged");
            String str = HexUtil.encodeHexStr(bytes, false);
            // 设置倒计时 关闭掉
            setTime(false);
            // The assembler decides the next request and reports it back through
            // dataTran.sendData.
            LoopAcquisitionDeviceData.getInstance().DataAssembly(str, dataTran);
          }
        });

  }

  /**
   * Built with the no-argument constructor, so it runs on the Looper of the thread that first
   * created the instance. Message 1 restarts a round after sleep; message 2 sends the request
   * chosen in crType.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
        isWorking = true;
        Log.e(TAG, "循环开始干活了~~~~~~~~~~");
        LoopAcquisitionDeviceData.TYPE = 0;
        // The round resumes from the device left in bleDevice, which nextDevice set to the first
        // listed device before sleeping.
        List<BleDevice> devices = BluetoothSaveData.getBleDevice(application);
        checkIsInTheList(devices);
      } else if (msg.what == 2) {
        try {
          handlerSetData();
        } catch (Exception e) {
          e.printStackTrace();
        }

      }

    }
  };


  private void handlerSetData() {
    // Types 0 and 3 both request real-time data, 1 history and 2 alarms; each goes through
    // writeData(String), so each arms the reply countdown. Values other than 0 to 4 do nothing.
    if (crType == 0) {
      if (bleDevice.getName() == null) {
        Log.e(TAG, "我在取" + bleDevice.getMac() + "的实时数据");
      } else {
        Log.e(TAG, "我在取" + bleDevice.getName() + "的实时数据");
      }
      writeData(realTimeData);
    } else if (crType == 1) {
      if (bleDevice.getName() == null) {
        Log.e(TAG, "我在取" + bleDevice.getMac() + "的历史数据");
      } else {
        Log.e(TAG, "我在取" + bleDevice.getName() + "的历史数据");
      }
      writeData(historicalData);
    } else if (crType == 2) {
      if (bleDevice.getName() == null) {
        Log.e(TAG, "我在取" + bleDevice.getMac() + "的告警数据");
      } else {
        Log.e(TAG, "我在取" + bleDevice.getName() + "的告警数据");
      }
      writeData(alarmData);
    } else if (crType == 3) {
      if (bleDevice.getName() == null) {
        Log.e(TAG, "我在取" + bleDevice.getMac() + "的实时数据");
      } else {
        Log.e(TAG, "我在取" + bleDevice.getName() + "的实时数据");
      }
      writeData(realTimeData);
    } else if (crType == 4) {

      // A current device whose stripped name lacks '8' at index 4 is cleared first, which makes
      // nextDevice start again from the first listed device instead of the one after it.
      String deviceSn = bleDevice.getName().replaceAll("HHW-", "");
      if (deviceSn.charAt(4) != '8') {
        bleDevice = null;
      }

      if (eventType == 121212) {
        EventBus.getDefault().post(new UpdateDeviceEvent(131313));
      }

      List<BleDevice> devices = BluetoothSaveData.getBleDevice(application);
      Log.e(TAG, "devices size" + devices.size());
      nextDevice(devices);
    }
  }

  int currentDeviceIndex = 0;

  // 切换到列表中的下一个设备，遍历完毕则休眠一分钟后重新轮询
  private void nextDevice(List<BleDevice> devices) {
    boolean isNeedSleep = false;
    boolean isDevicesContained = false;
    // Advances by matching the current MAC, counting only entries whose stripped name has '8' at
    // index 4; the last entry is never compared. With devices [A, B, C], current B matches at
    // index 1 and C becomes current; current C is not matched before the loop reaches index 2, so
    // A becomes current and the round sleeps.
    if (bleDevice != null) {
      for (BleDevice item : devices) {
        int i1 = devices.indexOf(item);
        if (i1 < devices.size() - 1) {
          if (item.getName().replaceAll("HHW-", "").charAt(4) == '8'
              && item.getMac().equals(bleDevice.getMac())) {
            int index = i1 + 1;
            Log.e(TAG, "bleDevice = devices.get(" + index + ")");
            bleDevice = devices.get(index);
            isDevicesContained = true;
            break;
          }
        } else {
          Log.e(TAG, "1111 bleDevice = devices.get(0)");
          // 数据遍历完毕 sleep吧
          isNeedSleep = true;
          bleDevice = devices.get(0); // 取第一个------也便于轮询
          break;
        }
      }
    } else {
      // Without a current device neither flag is set, so control falls to the final branch below.
      isNeedSleep = false;
      isDevicesContained = false;
    }
    // Sleep: stop the countdown, drop every connection, post UpdateDeviceEvent(101), and replace
    // any pending restart with one 60 s away; removing message 1 first keeps only one restart
    // queued.
    if (isNeedSleep) {
      Log.e(TAG, "我要开始睡觉，一分钟以后重新执行轮询设备列表发送实时数据了");
      setTime(false);
      BleManager.getInstance().disconnectAllDevice();
      EventBus.getDefault().post(new UpdateDeviceEvent(101));
      handler.removeMessages(1);
      handler.sendEmptyMessageDelayed(1, 60 * 1000);
      isWorking = false;
    } else if (isDevicesContained) {
      if (bleDevice.getName() == null) {
        Log.e(TAG, "更换设备为 " + bleDevice.getMac());
      } else {
        Log.e(TAG, "更换设备为 " + bleDevice.getName());
      }
      checkIsInTheList(devices);
    } else {
      // Reached with no current device or an empty list; an empty list sleeps as above, otherwise
      // the first device starts a new pass.
      if (devices == null || devices.size() == 0) {
        bleDevice = null;
        Log.e(TAG, "bleDevice==null 我要开始睡觉，一分钟以后重新执行轮询设备列表发送实时数据了");
        setTime(false);
        BleManager.getInstance().disconnectAllDevice();
        EventBus.getDefault().post(new UpdateDeviceEvent(101));
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 60 * 1000);
        isWorking = false;
      } else {
        bleDevice = devices.get(0); // 取第一个------也便于轮询
        Log.e(TAG, "2222 bleDevice = devices.get(0)");
        if (bleDevice.getName() == null) {
          Log.e(TAG, "更换设备为 " + bleDevice.getMac());
        } else {
          Log.e(TAG, "更换设备为 " + bleDevice.getName());
        }
        checkIsInTheList(devices);
      }
    }
  }

  /**
   * Connects only if a saved entry with the current MAC has '8' at index 4 of its stripped name
   * and its serial appears in MyDeviceFragment.deviceList. Otherwise it calls nextDevice, which
   * calls back here, so the two recurse until a device qualifies or the round sleeps.
   */
  private void checkIsInTheList(List<BleDevice> devices) {
    List<BluetoothSaveData.SavingDevices.DevList> devicesList = BluetoothSaveData.getSavingDeviceList(application);
    if (bleDevice == null) {
      nextDevice(devices);
      return;
    }
    boolean isInTheList = false;
    for (BluetoothSaveData.SavingDevices.DevList item : devicesList) {

      if (item.getName().replaceAll("HHW-", "").charAt(4) == '8'
          && item.getMac().equals(bleDevice.getMac()) && isInTheList(item.getName())) {
        Log.e(TAG, "checkIsInTheList: " + item.getName() + " isInTheList");

        isInTheList = true;

        justConnectAndGetData(bleDevice);
        break;
      }
    }

    if (!isInTheList) {
      Log.e(TAG, "设备不在 我的设备列表中");
      nextDevice(devices);
    }
  }

  /**
   * Matches by exact serial: the name with "HHW-" removed must equal some bean's getSn(); an empty
   * deviceList gives no match.
   */
  private boolean isInTheList(String name) {
    boolean itIsIn = false;
    for (DataListBean item : MyDeviceFragment.deviceList) {
      if (item.getSn().equals(name.replace("HHW-", ""))) {
        itIsIn = true;
        break;
      }
    }
    return itIsIn;
  }

  /**
   * Drops every existing connection first so only this device stays connected; success is reported
   * only for a named device, as event 100 at once and event 0 one second later.
   */
  private void connectWithoutBind(BleDevice bleDevice) {
    BleManager.getInstance().disconnectAllDevice();
    BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
      @Override
      public void onStartConnect() {
      }

      @Override
      public void onConnectFail(BleDevice bleDev, BleException exception) {
      }

      @Override
      public void onConnectSuccess(final BleDevice bleDev, BluetoothGatt gatt, int status) {
        if (bleDev.getName() != null) {
          Log.e(TAG, "1 连接" + bleDev.getName() + "成功");
          EventBus.getDefault().post(new UpdateDeviceEvent(100, true, bleDev));
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              EventBus.getDefault().post(new UpdateDeviceEvent(0, true, bleDev));
            }
          }, 1000);

        }

      }

      @Override
      public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt,
          int status) {
        isWorking = false;
      }
    });
  }

  /**
   * Writes no command and registers no notification itself: it drops every other connection,
   * connects, and reports through EventBus. Success posts event 100 at once and event 0 a second
   * later whether or not the device has a name; failure posts only event 0 after a second; any
   * disconnect clears isWorking.
   */
  private void justConnectAndGetData(final BleDevice device) {
    BleManager.getInstance().disconnectAllDevice();
    BleManager.getInstance().connect(device, new BleGattCallback() {
      @Override
      public void onStartConnect() {
      }

      @Override
      public void onConnectFail(final BleDevice bleDev, BleException exception) {
        Log.e(TAG, "justConnectAndGetData 2 连接" + bleDev.getName() + "失败");
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            EventBus.getDefault().post(new UpdateDeviceEvent(0, true, bleDev));
          }
        }, 1000);

      }

      @Override
      public void onConnectSuccess(final BleDevice bleDev, BluetoothGatt gatt, int status) {
        if (bleDev.getName() != null) {
          Log.e(TAG, "justConnectAndGetData 2 连接" + bleDev.getName() + "成功");
          EventBus.getDefault().post(new UpdateDeviceEvent(100, true, bleDev));
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              EventBus.getDefault().post(new UpdateDeviceEvent(0, true, bleDev));
            }
          }, 1000);

        } else {
          Log.e(TAG, "justConnectAndGetData 2 连接" + bleDev.getMac() + "成功");
          EventBus.getDefault().post(new UpdateDeviceEvent(100, true, bleDev));
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              EventBus.getDefault().post(new UpdateDeviceEvent(0, true, bleDev));
            }
          }, 1000);

        }
      }

      @Override
      public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt,
          int status) {
        isWorking = false;
      }
    });
  }

  /**
   * Same as the one-argument form except that the delayed event carries the caller's eventType
   * instead of 0, on both success and failure.
   */
  private void justConnectAndGetData(final BleDevice device, final int eventType) {
    BleManager.getInstance().disconnectAllDevice();
    BleManager.getInstance().connect(device, new BleGattCallback() {
      @Override
      public void onStartConnect() {
      }

      @Override
      public void onConnectFail(final BleDevice bleDev, BleException exception) {
        Log.e(TAG, "justConnectAndGetData 2 连接" + bleDev.getName() + "失败");
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            EventBus.getDefault().post(new UpdateDeviceEvent(eventType, true, bleDev));
          }
        }, 1000);

      }

      @Override
      public void onConnectSuccess(final BleDevice bleDev, BluetoothGatt gatt, int status) {
        if (bleDev.getName() != null) {
          Log.e(TAG, "justConnectAndGetData 2 连接" + bleDev.getName() + "成功");
          EventBus.getDefault().post(new UpdateDeviceEvent(100, true, bleDev));
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              EventBus.getDefault().post(new UpdateDeviceEvent(eventType, true, bleDev));
            }
          }, 1000);

        } else {
          Log.e(TAG, "justConnectAndGetData 2 连接" + bleDev.getMac() + "成功");
          EventBus.getDefault().post(new UpdateDeviceEvent(100, true, bleDev));
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              EventBus.getDefault().post(new UpdateDeviceEvent(eventType, true, bleDev));
            }
          }, 1000);

        }
      }

      @Override
      public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt,
          int status) {
        isWorking = false;
      }
    });
  }
}
