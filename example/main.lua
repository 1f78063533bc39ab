-- An app's main.lua: shows each kind of ad and prints every event the plug-in sends.
local ironSource = require("plugin.ironSource")

local function printTable(title, t)
    local keys = {}
    for k in pairs(t) do keys[#keys + 1] = k end
    table.sort(keys)
    local parts = {}
    for _, k in ipairs(keys) do parts[#parts + 1] = k .. "=" .. tostring(t[k]) end
    print(title .. ": " .. table.concat(parts, ", "))
end

local function listener(event)
    printTable("event", event)
    if event.type == "banner" and event.phase == "adLoaded" then
        ironSource.show("banner", { position = "top" })
        print("getSize:", ironSource.getSize())
    elseif event.type == "interstitial" and event.phase == "adReady" then
        ironSource.show("interstitial", { placement = "DefaultInterstitial" })
    elseif event.type == "rewardedVideo" and event.phase == "availabilityChanged" and event.available then
        printTable("placement", ironSource.getRewardedVideoPlacementInfo("DefaultRewardedVideo"))
        ironSource.show("rewardedVideo", { placement = "DefaultRewardedVideo" })
    elseif event.type == "offerwall" and event.phase == "wallAvailable" then
        ironSource.show("offerwall")
    elseif event.type == "offerwall" and event.phase == "wallClosed" then
        ironSource.getOfferwallCredits()
    end
end

ironSource.init(listener, { androidAppKey = "example-app-key", GDPR = true })
ironSource.setProperties({ userId = "example-user" })
ironSource.setMetaData("is_child_directed", "false")
ironSource.debugMode()
ironSource.load("banner", { placement = "DefaultBanner" })
ironSource.load("interstitial")
for _, adType in ipairs({ "banner", "interstitial", "rewardedVideo", "offerwall" }) do
    print("isLoaded " .. adType .. ":", ironSource.isLoaded(adType))
end
print("getAdId:", ironSource.getAdId())
